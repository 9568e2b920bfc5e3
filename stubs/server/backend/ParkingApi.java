// Stand-in backend: the endpoints of car parks near a location.
package backend;

class ParkingApi {
	static void register(final Backend b) {
	}
}
