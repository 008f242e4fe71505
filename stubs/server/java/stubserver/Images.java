/*
 * Stand-in for the app's backend (test and local runs only): the pictures that the seed data names
 * ({base}/img/NAME.png) are plain placeholder squares, one solid colour per name.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class Images {
	static byte[] png(String path) throws Exception {
		int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}
}
