// Stand-in for the app's office server (oahandler.ashx), which can't be had:
// all state is kept in memory and every answer is computed from the seed data.
package oaserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/** GetUserPhoto: a small PNG whose colour comes from the user id, as bare base64. */
final class PhotoActions {
    private PhotoActions() {}

    static void register(OaServer s) {
        s.register("GetUserPhoto", PhotoActions::userPhoto);
    }

    static Object userPhoto(JsonObject req, Session s) throws Exception {
        JsonObject u = s.user(req), r;
        if (u == null) {
            r = OaServer.error("用户不存在");
            r.addProperty("PhotoBase64", (String) null);
            return r;
        }
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Data.str(u, "UserID").hashCode() * 0x9E3779B1 & 0xFFFFFF;
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("PhotoBase64", Base64.getEncoder().encodeToString(png.toByteArray()));
        return r;
    }
}
