// Stand-in backend: the endpoints of love and volunteering (wishes, organisations, activities, love shop).
package backend;

class LoveApi {
	static void register(final Backend b) {
	}
}
