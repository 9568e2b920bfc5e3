// Stand-in backend: the endpoints of government services (affairs, appointments, consultation, survey).
package backend;

class GovernmentApi {
	static void register(final Backend b) {
	}
}
