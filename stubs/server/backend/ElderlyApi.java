// Stand-in backend: the endpoints of elderly support (the assistance card, its login and bookings).
package backend;

class ElderlyApi {
	static void register(final Backend b) {
	}
}
