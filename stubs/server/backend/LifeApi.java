// Stand-in backend: the endpoints of happy life (services, repair search, service bookings, facilities, legal help).
package backend;

class LifeApi {
	static void register(final Backend b) {
	}
}
