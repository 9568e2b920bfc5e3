// Stand-in backend: the endpoints of company services.
package backend;

class CompanyApi {
	static void register(final Backend b) {
	}
}
