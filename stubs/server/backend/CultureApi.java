// Stand-in backend: the endpoints of culture (buildings, movies, shows, courses, practice bases).
package backend;

class CultureApi {
	static void register(final Backend b) {
	}
}
