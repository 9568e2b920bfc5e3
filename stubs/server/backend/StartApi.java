// Stand-in backend: what the start calls (banner pictures, the version check, the APK download).
package backend;

import static backend.Backend.ok;
import static backend.Backend.text;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

class StartApi {
	static void register(final Backend b) {
		b.on("scroll_image", req -> Backend.page(req, b.where("tb_scroll", "scrollClass", req.get("scrollClass"))));
		// 版本检查：回最新版本，由客户端比较
		b.on("version_up", req -> {
			Map<String, Object> latest = latest(b);
			boolean same = text(latest.get("versionNo")).equals(req.get("versionNo"));
			return ok(same ? "当前已是最新版本" : "发现新版本" + latest.get("versionNo"), latest);
		});
		b.on("down_app", req -> {
			byte[] line = ("mivanor " + latest(b).get("versionNo") + "\n").getBytes(StandardCharsets.UTF_8);
			// Fills 64 KiB by repeating the version line, so this download is text rather than an
			// installable APK.
			byte[] apk = new byte[64 * 1024];
			for (int i = 0; i < apk.length; i++) {
				apk[i] = line[i % line.length];
			}
			return apk;
		});
	}

	private static Map<String, Object> latest(Backend b) {
		List<Map<String, Object>> versions = b.table("tb_version");
		return versions.get(versions.size() - 1);
	}
}
