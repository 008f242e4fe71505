/*
 * Stand-in for the app's backend (test and local runs only): the pictures that the seed data names
 * ({base}/img/NAME.png) are plain placeholder squares, one solid colour per name; the captcha picture
 * carries its code.
 */
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class Images {
	static byte[] png(String path, String text) throws Exception {
		int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		if (text != null) {
			Graphics2D g = img.createGraphics();
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 18));
			g.drawString(text, 10, 38);
			g.dispose();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}
}
