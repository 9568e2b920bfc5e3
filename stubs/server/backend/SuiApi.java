// Stand-in backend: the endpoints of SuiShouPai (incident reports, community activities, votes, messages) and the PDA XML service.
package backend;

class SuiApi {
	static void register(final Backend b) {
	}
}
