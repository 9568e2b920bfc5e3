// Stand-in backend: the endpoints of health.
package backend;

class HealthApi {
	static void register(final Backend b) {
	}
}
