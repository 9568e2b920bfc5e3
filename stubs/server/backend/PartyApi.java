// Stand-in backend: the endpoints of party building.
package backend;

class PartyApi {
	static void register(final Backend b) {
	}
}
