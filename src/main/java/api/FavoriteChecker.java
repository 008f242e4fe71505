package api;

/**
 * Whether a shop is among the user's favourite vendors, as stored by FavoriteVendorDao.
 */
public class FavoriteChecker {

	public static boolean isFavorite(String shopId) {
		return BaseDao.FavoriteVendorDao.getInstance().contains(shopId);
	}
}
