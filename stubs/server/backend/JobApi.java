// Stand-in backend: the endpoints of jobs and resumes.
package backend;

class JobApi {
	static void register(final Backend b) {
	}
}
