// Stand-in backend: the endpoints of settings, account security, feedback, messages and consultations.
package backend;

class PersonalApi {
	static void register(final Backend b) {
	}
}
