/*
 * When resp closes, syncs the local favorite goods and vendor ids with the comma-separated lists
 * in the FavoriteGoodsIdResponse. Both DAOs are cleared first, but only when ret is "0". Then each
 * id from getGoodsIds and getVendorIds is added through its own DAO.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.FavoriteGoodsIdResponse;

import api.BaseDao.FavoriteGoodsDao;
import api.BaseDao.FavoriteVendorDao;

import org.xml.sax.SAXException;

public class FavoriteGoodsIdParser extends BaseXmlHandler {

    public FavoriteGoodsIdParser(Context context) {
        super(context);
        response = new FavoriteGoodsIdResponse();
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {

        super.endElement(uri, localName, name);
        if ("resp".equals(localName)) {
            // Clearing only on success keeps the existing favorites when another ret arrives. The
            // adds below run in either case.
            if ("0".equals(response.getRet())) {
                FavoriteGoodsDao.getInstance().deleteAll();
                FavoriteVendorDao.getInstance().deleteAll();
            }
            // Example: "3,7" splits into two ids, and each is stored through add.
            String[] goodsIds = ((FavoriteGoodsIdResponse) response).getGoodsIds().split(",");
            // split never returns null and gives at least one element. For example, an empty id
            // string yields one empty entry, which is still passed to add.
            if (goodsIds != null && goodsIds.length > 0) {
                for (String foreignKey : goodsIds) {
                    FavoriteGoodsDao.getInstance().add(foreignKey);
                }
            }
            String[] vendorIds = ((FavoriteGoodsIdResponse) response).getVendorIds().split(",");
            if (vendorIds != null && vendorIds.length > 0) {
                for (String foreignKey : vendorIds) {
                    FavoriteVendorDao.getInstance().add(foreignKey);
                }
            }
        }
    }
}
