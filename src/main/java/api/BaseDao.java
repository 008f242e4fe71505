/*
 * Keeps the app's local SQLite data: an abstract base DAO owns one shared database handle and
 * builds the generic SQL, while each nested subclass is a lazily created singleton bound to one
 * table that turns its cursor rows into entity objects. init() must run before anything else; it
 * opens the database through DatabaseHelper, which on create or upgrade drops and rebuilds all
 * tables with their indexes and cleanup triggers and then feeds the bundled shortcut channel XML
 * to a SAX handler. Writes go through save(), which either updates rows found by a where list or
 * issues INSERT OR REPLACE, so the unique indexes decide which rows replace each other. Delete
 * triggers carry removals from orders, certificates, topics and advertisements down to group-buy
 * details, vendors, tcgb and sitem rows. The param DAOs add city-scoped history and shortcut
 * lists, which are trimmed to fixed sizes as they are read.
 */
package api;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elreza.entity.Advertisement;
import com.elreza.entity.BaseEntity;
import com.elreza.entity.Category;
import com.elreza.entity.Certificate;
import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.entity.District;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Item;
import com.elreza.entity.Message;
import com.elreza.entity.MovieCertificate;
import com.elreza.entity.Order;
import com.elreza.entity.ShortcutChannel;
import com.elreza.entity.ShortcutPosition;
import com.elreza.entity.Sitem;
import com.elreza.entity.Sort;
import com.elreza.entity.SplashScreen;
import com.elreza.entity.SubChannel;
import com.elreza.entity.SubDistrict;
import com.elreza.entity.Tcgb;
import com.elreza.entity.Topic;
import com.elreza.entity.UnionLogin;
import com.elreza.entity.Vendor;

import com.elreza.utils.TextFileUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import app.xml.ShortcutChannelHandler;

public abstract class BaseDao
{
	/**
	 * Its static state is shared by all DAOs. The schema version comes from the "database_version"
	 * preference, or 8 when that is absent, so storing a higher number makes the next open run
	 * onUpgrade and rebuild the schema.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper
	{

		private static final String DATABASE_NAME = "wowo.db";

		/**
		 * Read in open() before the constructor runs, because the super call hands it to
		 * SQLiteOpenHelper, which rejects values below 1.
		 */
		private static int version;

		/**
		 * The one handle behind rawQuery, execute and the transaction helpers. It is null until
		 * open() or migrate() sets it, and null again after release().
		 */
		private static SQLiteDatabase database;

		/**
		 * Kept for migrate(), which opens the shortcut XML from the assets and passes this context
		 * to the handler.
		 */
		private Context context;

		private DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, version);
			this.context = context;
		}

		/**
		 * Only the first call, or the first after release(), opens anything; later calls keep the
		 * existing handle even if the preference has changed. getWritableDatabase() is what
		 * triggers onCreate or onUpgrade, so migration runs synchronously inside this call. A
		 * stored version lower than the file's own version leads to onDowngrade, which is not
		 * overridden here and so keeps SQLiteOpenHelper's default of throwing.
		 */
		public static void open(Context context)
		{
			if (database == null)
			{
				SharedPreferences preferences = context.getSharedPreferences("wowoPrefs",
						Context.MODE_PRIVATE);
				version = preferences.getInt("database_version", 8);
				DatabaseHelper helper = new DatabaseHelper(context);
				database = helper.getWritableDatabase();
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// An old version of 0 is always below the configured version, so a new database file
			// gets the full schema.
			migrate(db, 0, version);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Called only when the file version is lower than the configured one, so oldVersion <
			// version holds and every table is dropped and recreated. Rows in every table,
			// including favourites and messages, are lost.
			migrate(db, oldVersion, newVersion);
		}

		// Recreates every table when the stored schema is older, then loads the bundled shortcut channels.
		private void migrate(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Published before getWritableDatabase() returns, so any DAO call made while the
			// shortcut XML below is parsed already has a handle to use.
			database = db;
			// newVersion is not consulted; the comparison is against the static version read in
			// open().
			if (oldVersion < version)
			{
				// Each block drops the old table, index and triggers before creating them, so
				// CREATE ... IF NOT EXISTS always builds the new definition instead of silently
				// keeping an old one.
				db.execSQL("DROP TABLE IF EXISTS " + AdvertisementDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + AdvertisementDao.TABLE_NAME + "_index");
				db.execSQL("DROP TRIGGER IF EXISTS adverticement_groupbuydetail_cleanup");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + AdvertisementDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ AdvertisementDao.TYPE + " TEXT, " + AdvertisementDao.CN + " TEXT, "
						+ AdvertisementDao.IMG_URL + " TEXT, " + AdvertisementDao.SHOW_TIME + " TEXT, "
						+ AdvertisementDao.BACK_ALT + " TEXT, " + AdvertisementDao.TITLE + " TEXT, "
						+ AdvertisementDao.SHARE_URL + " TEXT, " + AdvertisementDao.DESC + " TEXT" + ")");
				// This unique index makes INSERT OR REPLACE treat an advertisement with the same
				// cn and type as the same row, so saving it again replaces the stored one.
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + AdvertisementDao.TABLE_NAME + "_index ON "
						+ AdvertisementDao.TABLE_NAME + "(" + AdvertisementDao.CN + "," + AdvertisementDao.TYPE + ")");
				// Deleting an advertisement removes the group-buy details whose foreignkey equals
				// its cn. Those deletions in turn fire the groupbuydetail triggers created below.
				db.execSQL("CREATE TRIGGER IF NOT EXISTS adverticement_groupbuydetail_cleanup BEFORE DELETE ON "
						+ AdvertisementDao.TABLE_NAME + " BEGIN DELETE FROM " + GroupBuyDetailDao.TABLE_NAME
						+ " WHERE " + GroupBuyDetailDao.FOREIGN_KEY + " = old." + AdvertisementDao.CN + ";" + "END");

				db.execSQL("DROP TABLE IF EXISTS " + CategoryDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + CategoryDao.TABLE_NAME + "_index");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + CategoryDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ CategoryDao.ID + " TEXT, " + CategoryDao.NAME + " TEXT, " + CategoryDao.ICON + " TEXT, "
						+ CategoryDao.MAP_ICON + " TEXT" + ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + CategoryDao.TABLE_NAME + "_index ON "
						+ CategoryDao.TABLE_NAME + "(" + CategoryDao.ID + ")");

				db.execSQL("DROP TABLE IF EXISTS " + GroupBuyDetailDao.TABLE_NAME);
				db.execSQL("DROP TRIGGER IF EXISTS " + GroupBuyDetailDao.TABLE_NAME + "_tcgb_cleanup");
				db.execSQL("DROP TRIGGER IF EXISTS " + GroupBuyDetailDao.TABLE_NAME + "_vendor_cleanup");
				db.execSQL("DROP INDEX IF EXISTS " + GroupBuyDetailDao.TABLE_NAME + "_index");

				// HAS_OTHER and IS_CJ are BOOLEAN columns defaulting to '0'. insertEntity binds
				// booleans as the strings '1' and '0', which matches that default.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + GroupBuyDetailDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ GroupBuyDetailDao.FOREIGN_KEY + " TEXT, " + GroupBuyDetailDao.ST_TYPE + " TEXT, "
						+ GroupBuyDetailDao.ID + " TEXT, " + GroupBuyDetailDao.MTITLE + " TEXT, "
						+ GroupBuyDetailDao.LTITLE + " TEXT, " + GroupBuyDetailDao.SMALL_IMG + " TEXT, "
						+ GroupBuyDetailDao.LARGE_IMG + " TEXT, " + GroupBuyDetailDao.URL + " TEXT, "
						+ GroupBuyDetailDao.BUY_URL + " TEXT, " + GroupBuyDetailDao.VENDOR_NAME + " TEXT, "
						+ GroupBuyDetailDao.VENDOR_INFO + " TEXT, " + GroupBuyDetailDao.FIRST_PRICE + " TEXT, "
						+ GroupBuyDetailDao.PRICE + " TEXT, " + GroupBuyDetailDao.DISCOUNT + " TEXT, "
						+ GroupBuyDetailDao.BUYER_COUNT + " TEXT, " + GroupBuyDetailDao.CLOSE_TIME + " TEXT, "
						+ GroupBuyDetailDao.GROUP_STATE + " TEXT, " + GroupBuyDetailDao.REFOUND_RULE + " TEXT, "
						+ GroupBuyDetailDao.CAN_BUY + " TEXT, " + GroupBuyDetailDao.DT + " TEXT, "
						+ GroupBuyDetailDao.DT_XY + " TEXT, " + GroupBuyDetailDao.CID + " TEXT, "
						+ GroupBuyDetailDao.TC + " TEXT, " + GroupBuyDetailDao.WIFI_LIMG_SUF + " TEXT, "
						+ GroupBuyDetailDao.WIFI_SIMG_SUF + " TEXT, " + GroupBuyDetailDao.XD + " TEXT, "
						+ GroupBuyDetailDao.NY + " TEXT, " + GroupBuyDetailDao.CITY + " TEXT, "
						+ GroupBuyDetailDao.PRICE_TABLE + " TEXT, " + GroupBuyDetailDao.REMINDER + " TEXT, "
						+ GroupBuyDetailDao.WUSP + " TEXT, " + GroupBuyDetailDao.GOODS_URL + " TEXT, "
						+ GroupBuyDetailDao.VENDOR_COUNT + " TEXT, " + GroupBuyDetailDao.NOTICE + " TEXT, "
						+ GroupBuyDetailDao.TYPE + " TEXT, " + GroupBuyDetailDao.SLOGON + " TEXT, "
						+ GroupBuyDetailDao.BASE_ID + " TEXT, " + GroupBuyDetailDao.HAS_OTHER
						+ " BOOLEAN DEFAULT '0', " + GroupBuyDetailDao.IS_CJ + " BOOLEAN DEFAULT '0', "
						+ GroupBuyDetailDao.PRICE_TABLE_DESC + " TEXT, " + GroupBuyDetailDao.STITLE + " TEXT" + ")");
				// The identity for INSERT OR REPLACE is (sttype, id, foreignkey). The same id can
				// therefore sit in several rows as long as sttype or foreignkey differ, for
				// example once under a topic id and once under "history".
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + GroupBuyDetailDao.TABLE_NAME + "_index ON "
						+ GroupBuyDetailDao.TABLE_NAME + "(" + GroupBuyDetailDao.ST_TYPE + ","
						+ GroupBuyDetailDao.ID + "," + GroupBuyDetailDao.FOREIGN_KEY + ")");
				// A removed group-buy detail takes its tcgb rows (curid = id) and its vendor rows
				// (fk = id) with it. The moviecertificate trigger further down uses the same
				// vendor pattern.
				db.execSQL("CREATE TRIGGER IF NOT EXISTS " + GroupBuyDetailDao.TABLE_NAME + "_tcgb_cleanup BEFORE DELETE ON "
						+ GroupBuyDetailDao.TABLE_NAME + " BEGIN DELETE FROM " + TcgbDao.TABLE_NAME + " WHERE "
						+ TcgbDao.CUR_ID + " = old." + GroupBuyDetailDao.ID + ";" + "END");
				db.execSQL("CREATE TRIGGER IF NOT EXISTS " + GroupBuyDetailDao.TABLE_NAME + "_vendor_cleanup BEFORE DELETE ON "
						+ GroupBuyDetailDao.TABLE_NAME + " BEGIN DELETE FROM " + VendorDao.TABLE_NAME + " WHERE "
						+ VendorDao.FK + " = old." + GroupBuyDetailDao.ID + ";" + "END");

				db.execSQL("DROP TABLE IF EXISTS " + SitemDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + SitemDao.TABLE_NAME + "_index");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + SitemDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ SitemDao.TOPIC_ID + " TEXT, " +

						SitemDao.ID + " TEXT, " + SitemDao.NAME + " TEXT, " + SitemDao.GC + " TEXT)");
				// (topicid, id) is unique, so the same sitem id can be stored under several
				// topics.
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + SitemDao.TABLE_NAME + "_index ON "
						+ SitemDao.TABLE_NAME + "(" + SitemDao.TOPIC_ID + "," + SitemDao.ID + ")");

				db.execSQL("DROP TABLE IF EXISTS " + TopicDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + TopicDao.TABLE_NAME + "_index");
				db.execSQL("DROP TRIGGER IF EXISTS " + TopicDao.TABLE_NAME + "_sitem_cleanup");
				db.execSQL("DROP TRIGGER IF EXISTS " + TopicDao.TABLE_NAME + "_groupbuydetail_cleanup");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + TopicDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ TopicDao.ID + " TEXT, " + TopicDao.NAME + " TEXT, " + TopicDao.ICON + " TEXT, "
						+ TopicDao.TYPE + " TEXT, " + TopicDao.IMG_URL + " TEXT, " + TopicDao.KW + " TEXT" + ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + TopicDao.TABLE_NAME + "_index ON " + TopicDao.TABLE_NAME
						+ "(" + TopicDao.ID + ")");
				// Deleting a topic removes its sitem rows and every group-buy detail whose sttype
				// equals the topic id, which cascades further to tcgb and vendor rows.
				db.execSQL("CREATE TRIGGER IF NOT EXISTS " + TopicDao.TABLE_NAME + "_sitem_cleanup BEFORE DELETE ON "
						+ TopicDao.TABLE_NAME + " BEGIN DELETE FROM " + SitemDao.TABLE_NAME + " WHERE "
						+ SitemDao.TOPIC_ID + " = old." + TopicDao.ID + ";" + "END");
				db.execSQL("CREATE TRIGGER IF NOT EXISTS " + TopicDao.TABLE_NAME + "_groupbuydetail_cleanup BEFORE DELETE ON "
						+ TopicDao.TABLE_NAME + " BEGIN DELETE FROM " + GroupBuyDetailDao.TABLE_NAME + " WHERE "
						+ GroupBuyDetailDao.ST_TYPE + " = old." + TopicDao.ID + ";" + "END");

				db.execSQL("DROP TABLE IF EXISTS " + VendorDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + VendorDao.TABLE_NAME + "_index");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + VendorDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ VendorDao.ID + " TEXT, " + VendorDao.FK + " TEXT, " +

						VendorDao.NAME + " TEXT, " + VendorDao.ADDR + " TEXT, " + VendorDao.TEL + " TEXT, "
						+ VendorDao.DT + " TEXT, " + VendorDao.LO + " TEXT, " +

						VendorDao.LA + " TEXT, " + VendorDao.BUSINESS_HOUR + " TEXT, " + VendorDao.LABEL
						+ " TEXT, " +

						VendorDao.NEAREST + " BOOLEAN DEFAULT '0', " + VendorDao.DISTRICT + " TEXT" + ")");

				// nearest is part of the unique key, so one vendor may be stored twice for the
				// same owner: once as nearest ('1') and once in the full list ('0').
				// GroupBuyDetailDao.find reads these two sets separately.
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + VendorDao.TABLE_NAME + "_index ON " + VendorDao.TABLE_NAME
						+ "(" + VendorDao.FK + "," + VendorDao.NAME + "," + VendorDao.ID + "," + VendorDao.NEAREST
						+ ")");

				// message has no unique index. MessageDao.saveEntity avoids duplicates by updating
				// the row found by id instead.
				db.execSQL("DROP TABLE IF EXISTS " + MessageDao.TABLE_NAME);
				db.execSQL("CREATE TABLE IF NOT EXISTS " + MessageDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ MessageDao.ID + " TEXT, " + MessageDao.TITLE + " TEXT, " +

						MessageDao.URL + " TEXT, " + MessageDao.PUSH_TIME + " TEXT, " +

						MessageDao.IS_READ + " BOOLEAN DEFAULT '0', " + MessageDao.MSG_TYPE + " TEXT" + ")");

				db.execSQL("DROP TABLE IF EXISTS " + UnionLoginDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + UnionLoginDao.TABLE_NAME + "_index");
				db.execSQL("CREATE TABLE IF NOT EXISTS " + UnionLoginDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ UnionLoginDao.NAME + " TEXT, " + UnionLoginDao.ICON + " TEXT, " + UnionLoginDao.URL + " TEXT"
						+ ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + UnionLoginDao.TABLE_NAME + "_index ON "
						+ UnionLoginDao.TABLE_NAME + "(" + UnionLoginDao.NAME + ")");

				db.execSQL("DROP TABLE IF EXISTS " + TcgbDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + TcgbDao.TABLE_NAME + "_index");
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TcgbDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ TcgbDao.ID + " TEXT, " + TcgbDao.TITLE + " TEXT, " + TcgbDao.DEF + " TEXT, "
						+ TcgbDao.CUR_ID + " TEXT" + ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + TcgbDao.TABLE_NAME + "_index ON " + TcgbDao.TABLE_NAME
						+ "(" + TcgbDao.ID + "," + TcgbDao.CUR_ID + ")");

				// The nearbyparam key includes city and isshortcut, so one id may be stored once
				// per city, and both as a shortcut copy and as a plain entry.
				db.execSQL("DROP TABLE IF EXISTS " + NearbyParamDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + NearbyParamDao.TABLE_NAME + "_index");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + NearbyParamDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ NearbyParamDao.ID + " TEXT, " + NearbyParamDao.PID + " TEXT, " + NearbyParamDao.NAME
						+ " TEXT, " +

						NearbyParamDao.TC + " TEXT, " + NearbyParamDao.TD + " TEXT, " +

						NearbyParamDao.CHANNEL_LABEL + " TEXT, " + NearbyParamDao.CHANNEL_HIDE + " TEXT, " +

						NearbyParamDao.PARAM_TYPE + " TEXT, " + NearbyParamDao.IS_RECENT + " BOOLEAN DEFAULT '0', " +

						NearbyParamDao.DIM + " TEXT, " + NearbyParamDao.CITY + " TEXT, " +

						NearbyParamDao.IS_SHORTCUT + " BOOLEAN DEFAULT '0', " + NearbyParamDao.DEF + " BOOLEAN DEFAULT '0', "
						+

						NearbyParamDao.IS_DY + " BOOLEAN DEFAULT '0', " + NearbyParamDao.IS_LX + " BOOLEAN DEFAULT '0', " +

						NearbyParamDao.IS_JD + " BOOLEAN DEFAULT '0', " + NearbyParamDao.ICON + " TEXT" + ")");

				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + NearbyParamDao.TABLE_NAME + "_index ON "
						+ NearbyParamDao.TABLE_NAME + "(" + NearbyParamDao.ID + "," + NearbyParamDao.NAME + ","
						+ NearbyParamDao.PARAM_TYPE + "," + NearbyParamDao.CITY + "," + NearbyParamDao.IS_SHORTCUT
						+ ")");

				db.execSQL("DROP TABLE IF EXISTS " + ChoiceParamDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + ChoiceParamDao.TABLE_NAME + "_index");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + ChoiceParamDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ ChoiceParamDao.ID + " TEXT, " + ChoiceParamDao.PID + " TEXT, " + ChoiceParamDao.NAME
						+ " TEXT, " +

						ChoiceParamDao.TC + " TEXT, " + ChoiceParamDao.TD + " TEXT, " +

						ChoiceParamDao.IS_WG + " BOOLEAN DEFAULT '0', " + ChoiceParamDao.IS_DY + " BOOLEAN DEFAULT '0', " +

						ChoiceParamDao.IS_LX + " BOOLEAN DEFAULT '0', " + ChoiceParamDao.IS_JD + " BOOLEAN DEFAULT '0', "
						+

						ChoiceParamDao.COLOR + " TEXT, " + ChoiceParamDao.IS_HIDE + " BOOLEAN DEFAULT '0', "
						+ ChoiceParamDao.CITY + " TEXT, " +

						ChoiceParamDao.CHANNEL_HIDE + " TEXT, " + ChoiceParamDao.CHANNEL_LABEL + " TEXT, " + ChoiceParamDao.PARAM_TYPE + " TEXT, "
						+ ChoiceParamDao.DEF + " BOOLEAN DEFAULT '0', " + ChoiceParamDao.IS_RECENT
						+ " BOOLEAN DEFAULT '0', " + ChoiceParamDao.DIM + " TEXT, " + ChoiceParamDao.ICON + " TEXT"
						+ ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + ChoiceParamDao.TABLE_NAME + "_index ON "
						+ ChoiceParamDao.TABLE_NAME + "(" + ChoiceParamDao.ID + "," + ChoiceParamDao.PARAM_TYPE + ","
						+ ChoiceParamDao.NAME + ")");

				db.execSQL("DROP TABLE IF EXISTS " + SearchParamDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + SearchParamDao.TABLE_NAME + "_index");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + SearchParamDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ SearchParamDao.ID + " TEXT, " + SearchParamDao.PID + " TEXT, " + SearchParamDao.NAME
						+ " TEXT, " +

						SearchParamDao.TC + " TEXT, " + SearchParamDao.TD + " TEXT, " +

						SearchParamDao.IS_WG + " BOOLEAN DEFAULT '0', " + SearchParamDao.IS_DY + " BOOLEAN DEFAULT '0', " +

						SearchParamDao.IS_LX + " BOOLEAN DEFAULT '0', " + SearchParamDao.IS_JD + " BOOLEAN DEFAULT '0', "
						+

						SearchParamDao.COLOR + " TEXT, " + SearchParamDao.IS_HIDE + " BOOLEAN DEFAULT '0', "
						+ SearchParamDao.CITY + " TEXT, " +

						SearchParamDao.CHANNEL_HIDE + " TEXT, " + SearchParamDao.CHANNEL_LABEL + " TEXT, "
						+ SearchParamDao.PARAM_TYPE + " TEXT, " +

						SearchParamDao.DEF + " BOOLEAN DEFAULT '0', " + SearchParamDao.IS_RECENT + " BOOLEAN DEFAULT '0', " +

						SearchParamDao.DIM + " TEXT, " + SearchParamDao.ICON + " TEXT"

						+ ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + SearchParamDao.TABLE_NAME + "_index ON "
						+ SearchParamDao.TABLE_NAME + "(" + SearchParamDao.ID + "," + SearchParamDao.PARAM_TYPE + ","
						+ SearchParamDao.NAME + ")");

				// cinemaparam and mapparam have no unique index besides _id. INSERT OR REPLACE
				// therefore replaces a row here only when it carries the same _id; otherwise each
				// save adds a new row.
				db.execSQL("DROP TABLE IF EXISTS " + CinemaParamDao.TABLE_NAME);
				db.execSQL("CREATE TABLE IF NOT EXISTS " + CinemaParamDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ CinemaParamDao.ID + " TEXT, " + CinemaParamDao.PID + " TEXT, " + CinemaParamDao.NAME
						+ " TEXT, " +

						CinemaParamDao.TC + " TEXT, " + CinemaParamDao.TD + " TEXT, " +

						CinemaParamDao.IS_DY + " BOOLEAN DEFAULT '0', " +

						CinemaParamDao.CHANNEL_HIDE + " TEXT, " + CinemaParamDao.CHANNEL_LABEL + " TEXT, "
						+ CinemaParamDao.PARAM_TYPE + " TEXT, " +

						CinemaParamDao.DEF + " BOOLEAN DEFAULT '0', " + CinemaParamDao.IS_RECENT + " BOOLEAN DEFAULT '0', " +

						CinemaParamDao.DIM + " TEXT, " + CinemaParamDao.ICON + " TEXT"

						+ ")");

				db.execSQL("DROP TABLE IF EXISTS " + MapParamDao.TABLE_NAME);
				// These column names come from CinemaParamDao, which inherits them from ParamDao,
				// so they are the same names the other param tables use.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + MapParamDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ MapParamDao.ID + " TEXT, " + MapParamDao.PID + " TEXT, " + MapParamDao.NAME + " TEXT, " +

						CinemaParamDao.TC + " TEXT, " + CinemaParamDao.TD + " TEXT, " +

						CinemaParamDao.IS_DY + " BOOLEAN DEFAULT '0', " +

						CinemaParamDao.CHANNEL_HIDE + " TEXT, " + CinemaParamDao.CHANNEL_LABEL + " TEXT, " +

						CinemaParamDao.DEF + " BOOLEAN DEFAULT '0', " + CinemaParamDao.IS_JD + " BOOLEAN DEFAULT '0', "
						+ CinemaParamDao.IS_LX + " BOOLEAN DEFAULT '0', " +

						CinemaParamDao.IS_RECENT + " BOOLEAN DEFAULT '0', " + CinemaParamDao.DIM + " TEXT, " +

						CinemaParamDao.ICON + " TEXT" +

						")");

				// The favourite tables hold only an id. Their unique index lets add() use INSERT
				// OR REPLACE, so adding the same id twice leaves one row.
				db.execSQL("DROP TABLE IF EXISTS " + FavoriteGoodsDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS favorategoodsid_index");
				db.execSQL("CREATE TABLE IF NOT EXISTS " + FavoriteGoodsDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ FavoriteGoodsDao.COLUMN_ID + " TEXT" + ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS favorategoodsid_index ON " + FavoriteGoodsDao.TABLE_NAME + "("
						+ FavoriteGoodsDao.COLUMN_ID + ")");

				db.execSQL("DROP TABLE IF EXISTS " + FavoriteVendorDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS favoratevendorsid_index");
				db.execSQL("CREATE TABLE IF NOT EXISTS " + FavoriteVendorDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ FavoriteVendorDao.COLUMN_ID + " TEXT" + ")");
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS favoratevendorsid_index ON " + FavoriteVendorDao.TABLE_NAME
						+ "(" + FavoriteVendorDao.COLUMN_ID + ")");

				db.execSQL("DROP TABLE IF EXISTS " + CertificateDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + CertificateDao.TABLE_NAME + "_index");
				db.execSQL("DROP TRIGGER IF EXISTS " + CertificateDao.TABLE_NAME + "_groupbuy_cleanup");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + CertificateDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ CertificateDao.STATE + " TEXT, " + CertificateDao.DESC + " TEXT, " +

						CertificateDao.ORDER_ID + " TEXT, " + CertificateDao.DEADLINE + " TEXT, " +

						CertificateDao.QCODE + " TEXT, " + CertificateDao.QCODE_NAME + " TEXT, "
						+ CertificateDao.CODE_NAME + " TEXT, " +

						CertificateDao.CODE + " TEXT, " + CertificateDao.DCODE + " TEXT, " +

						CertificateDao.PAY_TIME + " TEXT, " + CertificateDao.CITY + " TEXT, "
						+

						CertificateDao.ID + " TEXT, " + CertificateDao.QS + " TEXT" +

						")");

				// A certificate is identified by order id and certificate id together.
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + CertificateDao.TABLE_NAME + "_index ON "
						+ CertificateDao.TABLE_NAME + "(" + CertificateDao.ORDER_ID + ", " + CertificateDao.ID + ")");

				// Deleting a certificate removes the group-buy details whose foreignkey equals its
				// order id.
				db.execSQL("CREATE TRIGGER IF NOT EXISTS " + CertificateDao.TABLE_NAME
						+ "_groupbuy_cleanup BEFORE DELETE ON " + CertificateDao.TABLE_NAME
						+ " BEGIN DELETE FROM " + GroupBuyDetailDao.TABLE_NAME + " WHERE "
						+ GroupBuyDetailDao.FOREIGN_KEY + " = old." + CertificateDao.ORDER_ID + ";" + "END");

				db.execSQL("DROP TABLE IF EXISTS " + MovieCertificateDao.TABLE_NAME);
				db.execSQL("DROP INDEX IF EXISTS " + MovieCertificateDao.TABLE_NAME + "_index");
				db.execSQL("CREATE TABLE IF NOT EXISTS " + MovieCertificateDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ MovieCertificateDao.ID + " TEXT, " + MovieCertificateDao.MOVIE_NAME + " TEXT, " +

						MovieCertificateDao.CINEMA_NAME + " TEXT, " + MovieCertificateDao.HALL_NAME + " TEXT, "
						+ MovieCertificateDao.SHOW_TIME + " TEXT, " +

						MovieCertificateDao.ORDER_TITLE + " TEXT, " + MovieCertificateDao.ORDER_ID + " TEXT, " +

						MovieCertificateDao.VERIFY_TITLE + " TEXT, " + MovieCertificateDao.VERIFY_CODE + " TEXT, " +

						MovieCertificateDao.TIP + " TEXT, " + MovieCertificateDao.STATE + " TEXT, " +

						MovieCertificateDao.DESC + " TEXT, " + MovieCertificateDao.ORDER_TIME + " TEXT, "
						+

						MovieCertificateDao.SEAT_NAME + " TEXT, " + MovieCertificateDao.TOTLE_PRICE + " TEXT, " +

						MovieCertificateDao.TIP1 + " TEXT, " + MovieCertificateDao.TIP2 + " TEXT, " +

						MovieCertificateDao.CAN_BUY + " TEXT, " + MovieCertificateDao.CODE_STR + " TEXT, " +

						MovieCertificateDao.BUY_URL + " TEXT" +

						")");

				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + MovieCertificateDao.TABLE_NAME + "_index ON "
						+ MovieCertificateDao.TABLE_NAME + "(" + MovieCertificateDao.ID + ")");

				db.execSQL("CREATE TRIGGER IF NOT EXISTS " + MovieCertificateDao.TABLE_NAME + "_vendor_cleanup BEFORE DELETE ON "
						+ MovieCertificateDao.TABLE_NAME + " BEGIN DELETE FROM " + VendorDao.TABLE_NAME + " WHERE "
						+ VendorDao.FK + " = old." + MovieCertificateDao.ID + ";" + "END");

				db.execSQL("DROP TABLE IF EXISTS " + OrderDao.TABLE_NAME);
				db.execSQL("DROP TABLE IF EXISTS order_table");
				db.execSQL("DROP INDEX IF EXISTS order_index");
				db.execSQL("DROP TRIGGER IF EXISTS order_certificate_cleanup");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + OrderDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ OrderDao.OS + " TEXT, " + OrderDao.ORDER_ID + " TEXT, " + OrderDao.STATE + " TEXT, " +

						OrderDao.DESC + " TEXT, " + OrderDao.ORDER_TIME + " TEXT, " + OrderDao.GOODS_COUNT + " TEXT, "
						+

						OrderDao.TOTAL_PRICE + " TEXT, " + OrderDao.ORDER_URL + " TEXT, " + OrderDao.DELIVERY_ADDR + " TEXT, " +

						OrderDao.DELIVERY_TIME + " TEXT, " + OrderDao.CERTIFICATE_TYPE + " TEXT, "
						+ OrderDao.HAS_TICTET + " BOOLEAN DEFAULT '0', " + OrderDao.IS_MOVIE_CODE
						+ " BOOLEAN DEFAULT '0', " + OrderDao.SHOW_EXPRESS + " BOOLEAN DEFAULT '0', " +

						OrderDao.IS_SELECT + " TEXT, " + OrderDao.DEADLINE + " TEXT" +

						")");

				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS order_index ON " + OrderDao.TABLE_NAME
						+ "(" + OrderDao.ORDER_ID + ")");

				// The trigger name assembles to order_certificate_cleanup, which matches the DROP
				// above. Deleting an order removes its certificates, which fires the certificate
				// trigger and in turn clears group-buy details, tcgb and vendor rows. For an order
				// with id "A", every certificate with orderid "A" and every detail with foreignkey
				// "A" go.
				db.execSQL("CREATE TRIGGER IF NOT EXISTS order_" + CertificateDao.TABLE_NAME
						+ "_cleanup BEFORE DELETE ON " + OrderDao.TABLE_NAME + " BEGIN DELETE FROM "
						+ CertificateDao.TABLE_NAME + " WHERE " + CertificateDao.ORDER_ID + " = old."
						+ OrderDao.ORDER_ID + ";" + "END");

				// splashscreen has neither an index nor a trigger. SplashScreenDao keeps it to one
				// row by deleting everything before each replacement.
				db.execSQL("DROP TABLE IF EXISTS " + SplashScreenDao.TABLE_NAME);
				db.execSQL("CREATE TABLE IF NOT EXISTS " + SplashScreenDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
						+ SplashScreenDao.ICON + " TEXT, " + SplashScreenDao.DESC + " TEXT, "
						+

						SplashScreenDao.BEGIN_TIME + " TEXT, " + SplashScreenDao.PATH + " TEXT, "
						+

						SplashScreenDao.END_TIME + " TEXT" +

						")");
			}
			// Runs outside the version check, so the asset is parsed on every create or upgrade.
			// Any failure while reading or parsing is swallowed, so a missing or unreadable asset
			// leaves the new tables without shortcut channels instead of failing the open.
			try
			{
				InputStream is = context.getAssets().open("shortcutchannels.xml");
				String xmlStr = TextFileUtil.readText(is);
				if (!TextUtils.isEmpty(xmlStr))
				{
					ShortcutChannelHandler shortListHandler = new ShortcutChannelHandler(context);
					SAXParserFactory spf = SAXParserFactory.newInstance();
					// The text is encoded back to bytes with the platform default charset before
					// SAX reads it.
					ByteArrayInputStream bis = new ByteArrayInputStream(xmlStr.getBytes());
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					xr.setContentHandler(shortListHandler);
					xr.parse(new InputSource(bis));
				}
				is.close();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Chooses the statement prefix in buildQuery. Only SELECT also receives an ORDER BY.
	 */
	protected enum SqlOperation
	{
		DELETE, SELECT_COUNT, SELECT
	}

	/**
	 * Shared by all ParamDao subclasses. It is set while ParamDao.postSave mirrors an entry into
	 * the other param table, so the nested postSave does not mirror it back.
	 */
	protected static boolean syncing;

	/**
	 * Set by init(); ParamDao.postSave reads preferences through it.
	 */
	protected static Context context;

	/**
	 * The same "wowoPrefs" file that DatabaseHelper reads. It holds the city names used by the
	 * param DAOs and stays null until init() runs.
	 */
	private static SharedPreferences preferences;

	/**
	 * Must run before any DAO method, because every query goes through the shared database handle
	 * and the param DAOs read these preferences. Calling it again replaces the context and
	 * preferences but keeps the open database unless release() ran in between.
	 */
	public static void init(Context context)
	{
		BaseDao.context = context;
		DatabaseHelper.open(context);
		BaseDao.preferences = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
	}

	/**
	 * Only clears the shared handle. The next init() opens the file again and re-reads the version
	 * preference, and any DAO call made in between finds a null handle.
	 */
	public static void release()
	{
		DatabaseHelper.database = null;
	}

	/**
	 * Turns each column name into "name IN (?)" and joins them with AND, so the caller's args must
	 * hold one value per name in the same order. For {"fk", "nearest"} the result is " WHERE fk IN
	 * (?) AND nearest IN (?)". A null or empty array gives an empty string and therefore no
	 * filter.
	 */
	protected String buildWhereClause(String[] where)
	{
		StringBuffer sql = new StringBuffer();
		if ((where != null) && (where.length > 0))
		{
			int count = 0;
			for (String w : where)
			{
				sql.append(count > 0 ? " AND " : " WHERE ");
				sql.append(w + " IN (");
				sql.append("?");
				sql.append(")");
				count++;
			}
		}
		return sql.toString();
	}

	/**
	 * Builds "<prefix><table><where>" for this DAO's own table via getTableName(). orderBy must
	 * carry its own ORDER BY keyword, as in " ORDER BY _id DESC"; when it is empty, SELECT falls
	 * back to ascending _id. Example: SELECT on vendor with {"fk"} and no order gives "SELECT *
	 * FROM vendor WHERE fk IN (?) ORDER BY _id ASC".
	 */
	protected String buildQuery(SqlOperation operation, String[] where, String orderBy)
	{
		StringBuffer sql = new StringBuffer();
		if (operation == SqlOperation.SELECT)
		{
			sql.append("SELECT * FROM ");
		}
		if (operation == SqlOperation.SELECT_COUNT)
		{
			sql.append("SELECT COUNT(*) FROM ");
		}
		if (operation == SqlOperation.DELETE)
		{
			sql.append("DELETE FROM ");
		}
		sql.append(getTableName());
		sql.append(buildWhereClause(where));
		if (operation == SqlOperation.SELECT)
		{
			if (!TextUtils.isEmpty(orderBy))
			{
				sql.append(" " + orderBy);
			}
			else
			{
				sql.append(" ORDER BY _id ASC");
			}
		}
		return sql.toString();
	}

	public int count()
	{
		return countWhere(null, null);
	}

	/**
	 * COUNT(*) always yields exactly one row, so the single moveToNext() lands on it. args must
	 * line up with the where list as buildWhereClause expects.
	 */
	public int countWhere(String[] where, String[] args)
	{
		Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT_COUNT, where, null), args);
		cursor.moveToNext();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * Passes an empty args array rather than null, because SQLiteDatabase.execSQL with bind
	 * arguments rejects null. Several param DAOs override this method so their history rows
	 * survive.
	 */
	public void deleteAll()
	{
		deleteWhere(null, new String[] {});
	}

	public void deleteWhere(String[] where, String[] args)
	{
		execute(buildQuery(SqlOperation.DELETE, where, null), args);
	}

	/**
	 * Each subclass runs the SELECT and maps every cursor row to its entity type. Several
	 * implementations ignore args or orderBy.
	 */
	public abstract List<?> find(String[] where, String[] args, String orderBy);

	public List<?> queryAll()
	{
		return find(null, null, null);
	}

	/**
	 * save() uses this to look up existing rows, in the default _id order.
	 */
	public List<?> query(String[] where, String[] args)
	{
		return find(where, args, null);
	}

	/**
	 * Decides how an entity is matched. Most subclasses call save() without a where list, which
	 * becomes a plain INSERT OR REPLACE.
	 */
	public abstract void saveEntity(BaseEntity object);

	/**
	 * All generated SQL, including inherited ParamDao queries such as findSorts and loadHistory,
	 * targets the table returned here.
	 */
	protected abstract String getTableName();

	/**
	 * The caller must close the returned cursor; every find method here closes it after reading.
	 */
	public Cursor rawQuery(String sql, String[] args)
	{
		return DatabaseHelper.database.rawQuery(sql, args);
	}

	/**
	 * args cannot be null, since execSQL with bind arguments rejects it; pass an empty array when
	 * the SQL has no placeholders.
	 */
	public void execute(String sql, Object[] args)
	{
		DatabaseHelper.database.execSQL(sql, args);
	}

	/**
	 * Transactions run on the one shared handle, so they span all DAOs. Each begin must be
	 * followed by commitTransaction(), the only way this code ends one, and that call always marks
	 * it successful.
	 */
	public static void beginTransaction()
	{
		DatabaseHelper.database.beginTransaction();
	}

	public static void commitTransaction()
	{
		DatabaseHelper.database.setTransactionSuccessful();
		DatabaseHelper.database.endTransaction();
	}

	/**
	 * GroupBuyDetailDao and ParamDao override this to store the entity as a "history" row; the
	 * base version does nothing.
	 */
	public void postSave(BaseEntity entity)
	{
	}

	/**
	 * Returns null unless a subclass keeps history, so callers must check for null.
	 */
	public List<?> loadHistory()
	{
		return null;
	}

	public void clearHistory()
	{

	}

	/**
	 * Column names and placeholders are written in the same pass over the ContentValues, so their
	 * order always matches the bound values. Booleans become "1"/"0" and null becomes "" rather
	 * than SQL NULL, so the "is null" tests elsewhere only match columns the entity leaves out of
	 * its ContentValues. Example: {id:"5", isdy:true, tc:null} gives "INSERT OR REPLACE INTO t
	 * (id,isdy,tc) VALUES (?,?,?)" bound to "5","1","". A row that clashes on a unique index is
	 * replaced as a whole.
	 */
	private void insertEntity(BaseEntity entity)
	{
		StringBuffer sql = new StringBuffer();
		sql.append("INSERT OR REPLACE INTO ").append(getTableName());
		sql.append(" (");
		StringBuffer v = new StringBuffer();
		ContentValues values = entity.toContentValues();
		List<String> vList = new ArrayList<String>();
		Set<Entry<String, Object>> es = values.valueSet();
		int i = 0;
		for (Entry<String, Object> e : es)
		{
			sql.append(i > 0 ? "," : "");
			String key = e.getKey();
			sql.append(key);
			v.append(i > 0 ? "," : "");
			Object val = values.get(key);
			v.append("?");
			if (val instanceof Boolean)
			{
				vList.add(((Boolean) val) ? "1" : "0");
			}
			else
			{
				vList.add(val == null ? "" : val.toString());
			}
			i++;
		}
		sql.append(") VALUES (").append(v.toString()).append(")");
		execute(sql.toString(), vList.toArray());
	}

	/**
	 * Values are bound in SET order, with the where args appended after them. where must be
	 * non-null and args at least as long, and the conditions use "=" joined by "and". Columns
	 * missing from the ContentValues keep their stored values, unlike the whole-row replace in
	 * insertEntity. Example: values {title:"t"}, where {"id"}, args {"7"} on message give "UPDATE
	 * message SET title=? WHERE id=?" bound to "t","7".
	 */
	private void updateEntity(BaseEntity entity, String[] where, String[] args)
	{
		StringBuffer sql = new StringBuffer();
		ContentValues values = entity.toContentValues();
		List<String> vList = new ArrayList<String>();
		sql.append("UPDATE ").append(getTableName()).append(" SET ");
		int i = 0;
		for (Entry<String, Object> e : values.valueSet())
		{
			sql.append(i > 0 ? "," : "");
			String key = e.getKey();
			Object val = values.get(key);
			if (val instanceof Boolean)
			{
				vList.add(((Boolean) val) ? "1" : "0");
			}
			else
			{
				vList.add(val == null ? "" : val.toString());
			}
			sql.append(key).append("=?");
			i++;

		}
		sql.append(" WHERE ");

		int count = 0;
		for (String w : where)
		{
			sql.append(count > 0 ? " and " : "");
			sql.append(w).append("=?");
			vList.add(args[count]);
			count++;
		}
		execute(sql.toString(), vList.toArray());
	}

	// Updates the matching row if one exists, otherwise inserts; some stored fields are carried over on update.
	protected void save(BaseEntity entity, String[] where, String[] args)
	{
		// A null entity is ignored. Without a where list no lookup happens, so the entity always
		// goes to insertEntity.
		if (entity != null)
		{
			int c = 0;
			BaseEntity e = null;
			if ((where != null) && (where.length > 0))
			{
				List<?> list = query(where, args);
				if ((list != null) && (list.size() > 0))
				{
					// Only the first match is kept, for copying fields below, but the UPDATE still
					// changes every row the where list matches.
					c = list.size();
					e = (BaseEntity) list.get(0);
				}
			}

			if (c > 0)
			{
				// Carries over the stored tip of a movie certificate and the stored paramtype of
				// an item, because the update overwrites every column the incoming entity carries.
				// Both casts assume the stored row has the same type as the incoming entity.
				if (entity instanceof MovieCertificate)
				{
					((MovieCertificate) entity).setTip(((MovieCertificate) e).getTip());
				}
				if (entity instanceof Item)
				{
					((Item) entity).setParamType(((Item) e).getParamType());
				}
				updateEntity(entity, where, args);
			}
			else
			{
				insertEntity(entity);
			}
		}
	}

	/**
	 * Saves without a where list, so the (cn, type) unique index decides replacement.
	 */
	public static final class AdvertisementDao extends BaseDao
	{
		public static final String TABLE_NAME = "advertisement";

		public static final String TYPE = "type";

		public static final String CN = "cn";

		public static final String IMG_URL = "imgurl";

		public static final String SHOW_TIME = "showtime";

		public static final String DESC = "desc";

		public static final String BACK_ALT = "backalt";

		public static final String TITLE = "title";

		public static final String SHARE_URL = "shareurl";

		private static AdvertisementDao instance;

		private AdvertisementDao()
		{

		}

		public static AdvertisementDao getInstance()
		{
			if (instance == null)
			{
				instance = new AdvertisementDao();
			}
			return instance;
		}

		/**
		 * orderBy is ignored here; results are always sorted by ascending _id.
		 */
		@Override
		public List<Advertisement> find(String[] where, String[] args, String orderBy)
		{
			List<Advertisement> list = new ArrayList<Advertisement>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, null), args);
			while (cursor.moveToNext())
			{
				Advertisement advertisement = new Advertisement(cursor);
				list.add(advertisement);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			save(entity, null, null);
		}
	}

	/**
	 * Saves without a where list; the unique index on id makes a category saved again replace its
	 * row.
	 */
	public static final class CategoryDao extends BaseDao
	{
		public static final String TABLE_NAME = "category";

		public static final String ID = "id";

		public static final String NAME = "name";

		public static final String ICON = "icon";

		public static final String MAP_ICON = "mapicon";

		private static CategoryDao instance;

		private CategoryDao()
		{

		}

		public static CategoryDao getInstance()
		{
			if (instance == null)
			{
				instance = new CategoryDao();
			}
			return instance;
		}

		@Override
		public List<Category> find(String[] where, String[] args, String orderBy)
		{
			List<Category> list = new ArrayList<Category>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Category category = new Category(cursor);
				list.add(category);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			save(entity, null, null);
		}
	}

	/**
	 * Details belong to an owner through foreignkey, which the triggers tie to an advertisement cn
	 * or a certificate order id, and to a list through sttype. Reading one also loads its tcgb and
	 * vendor children.
	 */
	public static final class GroupBuyDetailDao extends BaseDao
	{
		public static final String TABLE_NAME = "groupbuydetail";

		public static final String FOREIGN_KEY = "foreignkey";

		public static final String ST_TYPE = "sttype";

		public static final String ID = "id";

		public static final String MTITLE = "mtitle";

		public static final String LTITLE = "ltitle";

		public static final String SMALL_IMG = "smallimg";

		public static final String LARGE_IMG = "largeimg";

		public static final String URL = "url";

		public static final String BUY_URL = "buyurl";

		public static final String VENDOR_NAME = "vendorname";

		public static final String VENDOR_INFO = "vendorinfo";

		public static final String FIRST_PRICE = "firstprice";

		public static final String PRICE = "price";

		public static final String DISCOUNT = "discount";

		public static final String BUYER_COUNT = "buyercount";

		public static final String CLOSE_TIME = "closetime";

		public static final String GROUP_STATE = "groupstate";

		public static final String REFOUND_RULE = "refoundrule";

		public static final String CAN_BUY = "canbuy";

		public static final String DT = "dt";

		public static final String DT_XY = "dtxy";

		public static final String CID = "cid";

		public static final String TC = "tc";

		public static final String WIFI_LIMG_SUF = "wifilimgsuf";

		public static final String WIFI_SIMG_SUF = "wifisimgsuf";

		public static final String XD = "xd";

		public static final String NY = "ny";

		public static final String CITY = "city";

		public static final String PRICE_TABLE = "pricetable";

		public static final String REMINDER = "reminder";

		public static final String WUSP = "wusp";

		public static final String GOODS_URL = "goodsurl";

		public static final String STITLE = "stitle";

		public static final String HAS_OTHER = "hasother";

		public static final String PRICE_TABLE_DESC = "pricetabledesc";

		public static final String VENDOR_COUNT = "vendorcount";

		public static final String NOTICE = "notice";

		public static final String TYPE = "type";

		public static final String SLOGON = "slogon";

		public static final String IS_CJ = "iscj";

		public static final String BASE_ID = "baseid";

		private static GroupBuyDetailDao instance;

		private GroupBuyDetailDao()
		{

		}

		public static GroupBuyDetailDao getInstance()
		{
			if (instance == null)
			{
				instance = new GroupBuyDetailDao();
			}
			return instance;
		}

		/**
		 * Reads only rows whose foreignkey is the empty string, since SQL NULL would not match,
		 * and groups them by getSaleType(), skipping rows with an empty sale type. hasOther is
		 * forced to false on each. Rows A("x"), B("y"), C("x") give {x:[A,C], y:[B]}: order within
		 * a list follows _id, while the HashMap itself has no order.
		 */
		public Map<String, List<GroupBuyDetail>> findGroupedByForeignKey()
		{
			Map<String, List<GroupBuyDetail>> categories = new HashMap<String, List<GroupBuyDetail>>();
			String where = FOREIGN_KEY;
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, new String[] { where }, null), new String[] { "" });
			while (cursor.moveToNext())
			{
				GroupBuyDetail groupBuyDetail = new GroupBuyDetail(cursor);
				groupBuyDetail.setHasOther(false);
				String type = groupBuyDetail.getSaleType();
				if (!TextUtils.isEmpty(type))
				{
					if (!categories.containsKey(type) && !TextUtils.isEmpty(type))
					{
						List<GroupBuyDetail> list = new ArrayList<GroupBuyDetail>();

						list.add(groupBuyDetail);
						categories.put(type, list);
					}
					else
					{
						categories.get(type).add(groupBuyDetail);
					}
				}
			}
			cursor.close();

			return categories;
		}

		/**
		 * Besides mapping rows, this runs three child queries per row: tcgb rows by curid, then
		 * vendors by fk split on nearest. The nearest='0' list is attached only when it has at
		 * least two entries, and the first nearest='1' vendor becomes the single vendor.
		 */
		@Override
		public List<GroupBuyDetail> find(String[] where, String[] args, String orderBy)
		{

			List<GroupBuyDetail> list = new ArrayList<GroupBuyDetail>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);

			while (cursor.moveToNext())
			{
				GroupBuyDetail groupBuyDetail = new GroupBuyDetail(cursor);
				// TcgbDao.find returns an empty list when there are no rows, so tcgbs is never
				// null here.
				List<Tcgb> tcgbList = TcgbDao.getInstance().find(new String[] { TcgbDao.CUR_ID },
						new String[] { groupBuyDetail.getGroupId() }, null);
				groupBuyDetail.setTcgbs(tcgbList);
				List<Vendor> vendors = VendorDao.getInstance().find(new String[] { VendorDao.FK, VendorDao.NEAREST },
						new String[] { groupBuyDetail.getGroupId(), "0" }, null);
				if (vendors != null && vendors.size() > 1)
				{
					groupBuyDetail.setVendors(vendors);
				}
				List<Vendor> vendor = VendorDao.getInstance().find(new String[] { VendorDao.FK, VendorDao.NEAREST },
						new String[] { groupBuyDetail.getGroupId(), "1" }, null);
				if (vendor != null && vendor.size() > 0)
				{
					groupBuyDetail.setVendor(vendor.get(0));
				}
				// only the first 20 rows are kept; the rest are removed from the table
				if(list.size() >19)
				{
					// Deleting by (foreignkey, sttype, id) hits exactly the unique key of this
					// row, and the delete trigger also removes its tcgb and vendor rows. With the
					// descending order that loadHistory passes, the 20 newest history rows are the
					// ones kept.
					String[] wheres = new String[] { FOREIGN_KEY, ST_TYPE, ID };
					String[] args1 = new String[] { groupBuyDetail.getForeignKey(), groupBuyDetail.getSaleType(),
							groupBuyDetail.getGroupId() };
					instance.deleteWhere(wheres, args1);
				}
				else{
					list.add(groupBuyDetail);
				}
				
			}
			cursor.close();

			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		/**
		 * With a non-empty foreign key, every stored row sharing it is updated with this entity's
		 * values, and a new row is inserted only when none exists. Without one, the unique
		 * (sttype, id, foreignkey) key decides replacement.
		 */
		@Override
		public void saveEntity(BaseEntity entity)
		{
			if (entity != null)
			{
				if ((entity instanceof GroupBuyDetail)
						&& !TextUtils.isEmpty(((GroupBuyDetail) entity).getForeignKey()))
				{
					String where = FOREIGN_KEY;
					String[] args = new String[] { ((GroupBuyDetail) entity).getForeignKey() };
					super.save(entity, new String[] { where }, args);
				}
				else
				{
					super.save(entity, null, null);
				}
			}
		}

		/**
		 * Changes the caller's entity: its sale type becomes "history" before saving and stays
		 * that way after the call.
		 */
		@Override
		public void postSave(BaseEntity entity)
		{
			if (entity instanceof GroupBuyDetail)
			{
				((GroupBuyDetail) entity).setSaleType("history");
			}
			saveEntity(entity);
		}

		/**
		 * Newest first because of " ORDER BY _id DESC". Reading also trims older history, through
		 * find's 20-row cap.
		 */
		@Override
		public List<GroupBuyDetail> loadHistory()
		{
			return GroupBuyDetailDao.getInstance().find(new String[] { GroupBuyDetailDao.ST_TYPE },
					new String[] { "history" }, " ORDER BY _id DESC");
		}

		/**
		 * Removes every history row; their tcgb and vendor children go too through the delete
		 * trigger.
		 */
		@Override
		public void clearHistory()
		{
			GroupBuyDetailDao.getInstance().deleteWhere(new String[] { GroupBuyDetailDao.ST_TYPE },
					new String[] { "history" });
		}
	}

	/**
	 * Orders are matched by order id: a known order is updated in place and a new one is inserted.
	 * Deleting an order cascades to its certificates through the trigger.
	 */
	public static final class OrderDao extends BaseDao
	{
		public static final String TABLE_NAME = "orders";

		public static final String OS = "os";

		public static final String ORDER_ID = "orderid";

		public static final String STATE = "state";

		public static final String DESC = "desc";

		public static final String ORDER_TIME = "ordertime";

		public static final String GOODS_COUNT = "goodscount";

		public static final String TOTAL_PRICE = "totalprice";

		public static final String ORDER_URL = "orderurl";

		public static final String DELIVERY_ADDR = "deliveryaddr";

		public static final String DELIVERY_TIME = "deliverytime";

		public static final String SHOW_EXPRESS = "showexpress";

		public static final String IS_SELECT = "isselect";

		public static final String DEADLINE = "deadline";

		public static final String CERTIFICATE_TYPE = "certificatetype";

		public static final String HAS_TICTET = "hastictet";

		public static final String IS_MOVIE_CODE = "ismoviecode";

		private static OrderDao instance;

		private OrderDao()
		{

		}

		public static OrderDao getInstance()
		{
			if (instance == null)
			{
				instance = new OrderDao();
			}
			return instance;
		}

		@Override
		public List<Order> find(String[] where, String[] args, String orderBy)
		{
			List<Order> list = new ArrayList<Order>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Order goods = new Order(cursor);
				list.add(goods);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		/**
		 * The entity must be an Order, because it is cast without a check.
		 */
		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, new String[] { ORDER_ID },
					new String[] { ((Order) entity).getOrderId() });
		}
	}

	/**
	 * Shared logic for the five param tables, which use the same column names. Rows form a tree
	 * through pid, with '' marking the top level. tc not null picks channel rows, td not null
	 * picks district rows, and rows with neither serve as labels, sorts or items. paramtype is ''
	 * for plain rows and "history" for saved history entries.
	 */
	public abstract static class ParamDao extends BaseDao
	{
		public static final String ID = "id";

		public static final String PID = "pid";

		public static final String NAME = "name";

		public static final String TC = "tc";

		public static final String TD = "td";

		public static final String DEF = "def";

		public static final String PARAM_TYPE = "paramtype";

		public static final String CHANNEL_LABEL = "channellabel";

		public static final String ICON = "icon";

		public static final String IS_DY = "isdy";

		public static final String IS_LX = "islx";

		public static final String IS_JD = "isjd";

		public static final String CHANNEL_HIDE = "channelhide";

		public static final String IS_RECENT = "isrecent";

		public static final String DIM = "dim";

		public static final String CITY = "city";

		/**
		 * Picks top-level rows with neither tc nor td and with channelhide set. findLabels takes
		 * the same rows where channelhide is null, so the two split them. Nothing is bound, since
		 * the empty-string test is written inline.
		 */
		public List<Sort> findSorts()
		{
			List<Sort> params = new ArrayList<Sort>();

			Cursor cursor = rawQuery(
					"select * from " + getTableName() + " where " + TC + " is null and " + TD
							+ " is null" + " and " + PID + " = '" + "' and " + CHANNEL_HIDE
							+ " not null",
					new String[] {});
			while (cursor.moveToNext())
			{
				Sort param = new Sort(cursor);
				params.add(param);
			}
			cursor.close();
			return params;
		}

		/**
		 * Looks for a top-level def='1' row with neither tc nor td. If several match, the last one
		 * read wins because the loop keeps overwriting id; no match gives "".
		 */
		public String findDefaultId()
		{
			String id = null;
			Cursor cursor = rawQuery("select * from " + getTableName() + " where " + DEF + "=?" + " and "
					+ TC + " is null and " + TD + " is null and " + PID + " = ''",
					new String[] { "1" });
			while (cursor.moveToNext())
			{
				int cursorIndex = cursor.getColumnIndex(ID);
				if (cursorIndex > -1)
				{
					id = cursor.getString(cursorIndex);
				}
			}
			cursor.close();
			return (id == null) ? "" : id;
		}

		/**
		 * Turns an Item into a history entry of this table, saves it, and may mirror it. Nearby
		 * entries also become shortcuts and fall back to the located city when they have none.
		 * Choice entries take the current city, including search entries, since SearchParamDao
		 * extends ChoiceParamDao. Items reaching either city branch must be ShortcutPosition
		 * instances, because they are cast unchecked. The entity object itself is changed, so a
		 * mirrored save sees the values the first save set.
		 */
		@Override
		public void postSave(BaseEntity entity)
		{
			if (entity instanceof Item)
			{
				((Item) entity).setKind(getParamDao());
				// This local preferences shadows the static field only inside the if; the
				// mirroring code below reads the static one set by init().
				SharedPreferences preferences = context.getSharedPreferences(
						"wowoPrefs", Context.MODE_PRIVATE);
				if (getParamDao() instanceof NearbyParamDao)
				{
					ShortcutPosition p = (ShortcutPosition) entity;
					if(TextUtils.isEmpty(p.getCity()))
					{
						p.setCity(preferences.getString("loccityname", ""));
					}
					((ShortcutPosition) entity).setShortcut(true);
				}
				else if(getParamDao() instanceof ChoiceParamDao)
				{
					String curCityName = preferences.getString("cityname", "");
					((ShortcutPosition) entity).setCity(curCityName);
				}
				
				((Item) entity).setParamType("history");
			}
			// Every param DAO's saveEntity saves without a where list, so the table's unique
			// index, where there is one, decides whether an older history row is replaced.
			saveEntity(entity);
			// mirror the entry into the other param table when both cities match; the flag stops the recursion
			if (!syncing)
			{
				// Mirroring happens only when the located and current city names are equal. The
				// Choice-to-Nearby test compares identity, so SearchParamDao, although a
				// ChoiceParamDao, is not mirrored; Nearby mirrors to Choice, and Cinema and Map
				// never mirror. The nested postSave sees syncing as true and skips this block, but
				// resets syncing to false itself before returning.
				syncing = true;
				String saveCityName = preferences.getString("loccityname", "");
				String curCityName = preferences.getString("cityname", "");
				if(saveCityName.equals(curCityName))
				{
					if(getParamDao() == ChoiceParamDao.getInstance())
					{
						NearbyParamDao.getInstance().postSave(entity);
					}
					else if(getParamDao() instanceof NearbyParamDao)
					{
						ChoiceParamDao.getInstance().postSave(entity);
					}

				}
			}
			// Reached on every path, so syncing is false again once the outermost postSave
			// returns.
			syncing = false;
		}

		// Returns at most six history entries for the current city and deletes older ones.
		@Override
		public List<SubDistrict> loadHistory()
		{
			// The city depends on the concrete DAO. Nearby uses "loccityname", Choice and its
			// subclass Search use "cityname", and Cinema and Map keep "" and so read history rows
			// with an empty city.
			List<SubDistrict> list = new ArrayList<SubDistrict>();
			String city = "";
			if(getParamDao() instanceof NearbyParamDao)
			{
				city = preferences.getString("loccityname", "");
			}
			else if(getParamDao() instanceof ChoiceParamDao)
			{
				city = preferences.getString("cityname", "");
			}
			Cursor cursor = rawQuery("select * from " + getTableName() + " where " + PARAM_TYPE + "='"
					+ "history" + "'" +" and " + CITY + "=?" + " order by _id DESC", new String[] { city });
			while (cursor.moveToNext())
			{
				SubDistrict subDistrict = new SubDistrict(cursor);
				if(list.size() <6)
				{
					list.add(subDistrict);
				}
				else{
					// Surplus rows are deleted by id and paramtype only, not by city, so a history
					// row with the same id in another city is removed too.
					execute("DELETE FROM " + getTableName() + " WHERE " + ID+" =?"+" AND "+PARAM_TYPE+"='"+"history"+"'",
							new String[] {subDistrict.getItemId()});
				}
			}
			cursor.close();
			return list;
		}

		/**
		 * Each subclass runs these tree queries on its own table. A null pid is passed on as '',
		 * meaning the top level.
		 */
		public abstract List<SubChannel> findSubChannels(String pid);

		public abstract List<SubDistrict> findSubDistricts(String pid);

		public abstract List<Item> findItems(String pid);

		/**
		 * Top-level channels, districts and labels are tagged with the DAO through setKind, so
		 * later code can tell which table they came from.
		 */
		public abstract List<Channel> findChannels();

		public abstract List<District> findDistricts();

		public abstract Map<String, ChannelLable> findLabels();

		/**
		 * Returns the subclass's singleton. postSave and loadHistory use it for their type checks
		 * and as the kind tag.
		 */
		protected abstract ParamDao getParamDao();

	}

	/**
	 * Saved without a where list; the (topicid, id) unique index makes an item saved again replace
	 * its earlier row, and deleting its topic removes it.
	 */
	public static final class SitemDao extends BaseDao
	{
		public static final String TABLE_NAME = "sitem";

		public static final String TOPIC_ID = "topicid";

		public static final String ID = "id";

		public static final String NAME = "name";

		public static final String GC = "gc";

		private static SitemDao instance;

		private SitemDao()
		{

		}

		public static SitemDao getInstance()
		{
			if (instance == null)
			{
				instance = new SitemDao();
			}
			return instance;
		}

		@Override
		public List<Sitem> find(String[] where, String[] args, String orderBy)
		{

			List<Sitem> list = new ArrayList<Sitem>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Sitem Sitem = new Sitem(cursor);
				list.add(Sitem);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}
	}

	/**
	 * Rows hang off a group-buy detail through curid and are read by GroupBuyDetailDao.find; (id,
	 * curid) is unique.
	 */
	public static final class TcgbDao extends BaseDao
	{
		public static final String TABLE_NAME = "tcgb";

		public static final String ID = "id";

		public static final String TITLE = "title";

		public static final String DEF = "def";

		public static final String CUR_ID = "curid";

		private static TcgbDao instance;

		private TcgbDao()
		{

		}

		public static TcgbDao getInstance()
		{
			if (instance == null)
			{
				instance = new TcgbDao();
			}
			return instance;
		}

		@Override
		public List<Tcgb> find(String[] where, String[] args, String orderBy)
		{
			List<Tcgb> list = new ArrayList<Tcgb>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Tcgb tcgb = new Tcgb(cursor);
				list.add(tcgb);
			}
			cursor.close();

			return list;
		}

		@Override
		protected String getTableName()
		{
			return TcgbDao.TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}
	}

	/**
	 * Deleting a topic through deleteWhere or deleteAll also removes its sitem rows and the
	 * group-buy details filed under its id.
	 */
	public static final class TopicDao extends BaseDao
	{
		public static final String TABLE_NAME = "topic";

		public static final String ID = "id";

		public static final String NAME = "name";

		public static final String ICON = "icon";

		public static final String TYPE = "type";

		public static final String IMG_URL = "imgurl";

		public static final String KW = "kw";

		private static TopicDao instance;

		private TopicDao()
		{

		}

		public static TopicDao getInstance()
		{
			if (instance == null)
			{
				instance = new TopicDao();
			}
			return instance;
		}

		@Override
		public List<Topic> find(String[] where, String[] args, String orderBy)
		{
			List<Topic> list = new ArrayList<Topic>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Topic topic = new Topic(cursor);
				list.add(topic);
			}
			cursor.close();

			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}
	}

	/**
	 * Rows belong to a group-buy detail or a movie certificate through fk. The nearest flag splits
	 * each owner's vendors into the nearest one and the full list.
	 */
	public static final class VendorDao extends BaseDao
	{
		public static final String TABLE_NAME = "vendor";

		public static final String ID = "id";

		public static final String FK = "fk";

		public static final String NAME = "name";

		public static final String ADDR = "addr";

		public static final String TEL = "tel";

		public static final String DT = "dt";

		public static final String LO = "lo";

		public static final String LA = "la";

		public static final String BUSINESS_HOUR = "businesshour";

		public static final String LABEL = "label";

		public static final String DISTRICT = "district";

		public static final String NEAREST = "nearest";

		private static VendorDao instance;

		private VendorDao()
		{

		}

		public static VendorDao getInstance()
		{
			if (instance == null)
			{
				instance = new VendorDao();
			}
			return instance;
		}

		@Override
		public List<Vendor> find(String[] where, String[] args, String orderBy)
		{
			List<Vendor> list = new ArrayList<Vendor>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Vendor vendor = new Vendor(cursor);
				list.add(vendor);
			}
			cursor.close();

			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}
	}

	/**
	 * saveEntity does nothing; favourites are kept by id only, through add, remove and contains.
	 */
	public static final class FavoriteGoodsDao extends BaseDao
	{
		public static final String TABLE_NAME = "favoritegoodsid";

		public static final String COLUMN_ID = "id";

		private static FavoriteGoodsDao instance;

		private FavoriteGoodsDao()
		{

		}

		public static FavoriteGoodsDao getInstance()
		{
			if (instance == null)
			{
				instance = new FavoriteGoodsDao();
			}
			return instance;
		}

		/**
		 * args are not bound here. queryAll(), which passes no where list, returns every stored id
		 * in _id order.
		 */
		@Override
		public List<String> find(String[] where, String[] args, String orderBy)
		{
			List<String> list = new ArrayList<String>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				int index = cursor.getColumnIndex(COLUMN_ID);
				if (index > -1)
				{
					list.add(cursor.getString(index));
				}
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{

		}

		public void add(String id)
		{
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT OR REPLACE INTO ").append(getTableName());
			sql.append(" (").append(COLUMN_ID).append(") VALUES (").append("?").append(")");
			execute(sql.toString(), new String[] { id });
		}

		public void remove(String id)
		{
			deleteWhere(new String[] { COLUMN_ID }, new String[] { id });
		}

		/**
		 * True when at least one row matches; the unique index keeps the count at 0 or 1.
		 */
		public boolean contains(String id)
		{
			return countWhere(new String[] { COLUMN_ID }, new String[] { id }) > 0;
		}
	}

	/**
	 * Same scheme as FavoriteGoodsDao, on its own table and index.
	 */
	public static final class FavoriteVendorDao extends BaseDao
	{
		public static final String TABLE_NAME = "favoritevendorsid";

		public static final String COLUMN_ID = "id";

		private static FavoriteVendorDao instance;

		private FavoriteVendorDao()
		{

		}

		public static FavoriteVendorDao getInstance()
		{
			if (instance == null)
			{
				instance = new FavoriteVendorDao();
			}
			return instance;
		}

		@Override
		public List<String> find(String[] where, String[] args, String orderBy)
		{
			List<String> list = new ArrayList<String>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				int index = cursor.getColumnIndex(COLUMN_ID);
				if (index > -1)
				{
					list.add(cursor.getString(index));
				}
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{

		}

		public void add(String id)
		{
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT OR REPLACE INTO ").append(getTableName());
			sql.append(" (").append(COLUMN_ID).append(") VALUES (").append("?").append(")");
			execute(sql.toString(), new String[] { id });
		}

		public void remove(String id)
		{
			deleteWhere(new String[] { COLUMN_ID }, new String[] { id });
		}

		public boolean contains(String id)
		{
			return countWhere(new String[] { COLUMN_ID }, new String[] { id }) > 0;
		}
	}

	/**
	 * Saved without a where list, so the (orderid, id) unique index decides replacement. Rows are
	 * deleted when their order is deleted, and their deletion clears the group-buy details filed
	 * under that order id.
	 */
	public static final class CertificateDao extends BaseDao
	{
		public static final String TABLE_NAME = "certificate";

		public static final String STATE = "state";

		public static final String DESC = "desc";

		public static final String ORDER_ID = "orderid";

		public static final String DEADLINE = "deadline";

		public static final String QCODE = "qcode";

		public static final String QCODE_NAME = "qcodename";

		public static final String CODE_NAME = "codename";

		public static final String CODE = "code";

		public static final String DCODE = "dcode";

		public static final String PAY_TIME = "paytime";

		public static final String CITY = "city";

		public static final String ID = "id";
		
		public static final String QS = "qs";

		private static CertificateDao instance;

		private CertificateDao()
		{

		}

		public static CertificateDao getInstance()
		{
			if (instance == null)
			{
				instance = new CertificateDao();
			}
			return instance;
		}

		@Override
		public List<Certificate> find(String[] where, String[] args, String orderBy)
		{
			List<Certificate> list = new ArrayList<Certificate>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Certificate certificate = new Certificate(cursor);
				list.add(certificate);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}

	}

	/**
	 * Matched by id on save, and save() keeps the stored tip during an update. Deleting a
	 * certificate removes its vendor rows through the trigger.
	 */
	public static final class MovieCertificateDao extends BaseDao
	{
		public static final String TABLE_NAME = "moviecertificate";

		public static final String ID = "id";

		public static final String MOVIE_NAME = "moviename";

		public static final String CINEMA_NAME = "cinemaname";

		public static final String HALL_NAME = "hallname";

		public static final String SHOW_TIME = "showtime";

		public static final String ORDER_TITLE = "ordertitle";

		public static final String ORDER_ID = "orderid";

		public static final String VERIFY_TITLE = "verifytitle";

		public static final String VERIFY_CODE = "verifycode";

		public static final String TIP = "tip";

		public static final String STATE = "state";

		public static final String DESC = "desc";

		public static final String ORDER_TIME = "ordertime";

		public static final String SEAT_NAME = "seatname";

		public static final String TOTLE_PRICE = "totleprice";

		public static final String TIP1 = "tip1";

		public static final String TIP2 = "tip2";
		
		public static final String CAN_BUY = "canbuy";
		
		public static final String BUY_URL = "buyurl";
		
		public static final String CODE_STR = "codestr";
		

		private static MovieCertificateDao instance;

		private MovieCertificateDao()
		{

		}

		public static MovieCertificateDao getInstance()
		{
			if (instance == null)
			{
				instance = new MovieCertificateDao();
			}
			return instance;
		}

		@Override
		public List<MovieCertificate> find(String[] where, String[] args, String orderBy)
		{
			List<MovieCertificate> list = new ArrayList<MovieCertificate>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				MovieCertificate certificate = new MovieCertificate(cursor);
				list.add(certificate);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		/**
		 * The entity must be a MovieCertificate, because it is cast without a check.
		 */
		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, new String[] { ID }, new String[] { ((MovieCertificate) entity)
					.getId() });
		}
	}

	/**
	 * Matched by id on save, so saving a message whose id is already stored updates that row
	 * instead of adding another.
	 */
	public static final class MessageDao extends BaseDao
	{
		public static final String TABLE_NAME = "message";

		public static final String ID = "id";

		public static final String TITLE = "title";

		public static final String URL = "url";

		public static final String PUSH_TIME = "pushtime";

		public static final String IS_READ = "isread";

		public static final String MSG_TYPE = "msgtype";

		private static MessageDao instance;

		private MessageDao()
		{
		}

		public static MessageDao getInstance()
		{
			if (instance == null)
			{
				instance = new MessageDao();
			}
			return instance;
		}

		@Override
		public List<Message> find(String[] where, String[] args, String orderBy)
		{
			List<Message> list = new ArrayList<Message>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				Message message = new Message(cursor);
				list.add(message);
			}
			cursor.close();
			return list;
		}

		/**
		 * Newest first, unlike the default ascending order of queryAll.
		 */
		@Override
		public List<Message> queryAll()
		{
			return find(null, null, "ORDER BY _id DESC");
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, new String[] { ID }, new String[] { ((Message) entity).getId() });
		}
	}

	/**
	 * Besides plain entries (isshortcut='0'), this table holds shortcut copies (isshortcut='1'),
	 * and most queries filter on that flag.
	 */
	public static final class NearbyParamDao extends ParamDao
	{
		public static final String TABLE_NAME = "nearbyparam";

		public static final String IS_SHORTCUT = "isshortcut";

		private static NearbyParamDao instance;

		private NearbyParamDao()
		{
		}

		public static NearbyParamDao getInstance()
		{
			if (instance == null)
			{
				instance = new NearbyParamDao();
			}
			return instance;
		}

		/**
		 * AND binds tighter than OR, so this removes rows with a NULL city plus rows with both an
		 * empty city and an empty paramtype. Rows for a named city, and empty-city history rows,
		 * stay.
		 */
		@Override
		public void deleteAll()
		{
			String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + CITY + " IS NULL" + " OR " + CITY
					+ "=" + "'" + "'" + " and " + PARAM_TYPE + "=" + "'" + "'";
			execute(sql, new String[] {});
		}

		/**
		 * args are not bound; the query runs with an empty array.
		 */
		@Override
		public List<ShortcutChannel> find(String[] where, String[] args, String orderBy)
		{
			List<ShortcutChannel> list = new ArrayList<ShortcutChannel>();

			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				ShortcutChannel param = new ShortcutChannel(cursor);
				list.add(param);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}

		/**
		 * Returns all shortcut rows with tc set, for any city; no order is requested.
		 */
		public List<ShortcutChannel> findShortcutChannels()
		{
			List<ShortcutChannel> params = new ArrayList<ShortcutChannel>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + IS_SHORTCUT
							+ "='1' and tc not null",
					new String[] {});
			while (cursor.moveToNext())
			{
				ShortcutChannel channel = new ShortcutChannel(cursor);
				params.add(channel);
			}
			cursor.close();
			return params;
		}

		// Returns up to six shortcut positions: those of the located city first (surplus ones are deleted),
		// then city-independent ones.
		public List<ShortcutPosition> findShortcutPositions()
		{
			List<ShortcutPosition> params = new ArrayList<ShortcutPosition>();
			String city = preferences.getString("loccityname", "");
			// Newest first, so the six most recent shortcut positions of the located city come
			// first in the list.
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + IS_SHORTCUT
					+ "='1' and td not null and city=? order by _id desc",
					new String[] { city });
			while (cursor.moveToNext())
			{
				ShortcutPosition channel = new ShortcutPosition(cursor);
				if (params.size() < 6)
				{
					params.add(channel);
				}
				else
				{
					// The surplus row is matched by td, city and id among shortcut rows, so other
					// shortcut rows sharing those three values go as well.
					execute("DELETE FROM " + TABLE_NAME + " WHERE " + IS_SHORTCUT
							+ " ='1' AND " + TD + "=?" + " AND city=?" + " AND " + ID + "=?",
							new String[] { channel.getPositionId(), city, channel.getItemId() });
				}
			}
			cursor.close();
			// Rows with an empty city fill the remaining slots, and a row already taken is skipped
			// through ShortcutPosition.equals. Example: four city rows leave two slots for the
			// first two unseen empty-city rows.
			cursor = rawQuery("select * from " + TABLE_NAME + " where " + IS_SHORTCUT
					+ "='1' and td not null and city='' order by _id DESC", new String[] {});
			if (params.size() < 6)
			{
				while (cursor.moveToNext())
				{
					ShortcutPosition channel = new ShortcutPosition(cursor);
					if (params.size() < 6 && !params.contains(channel))
					{
						params.add(channel);
					}
				}
			}
			cursor.close();
			return params;
		}

		/**
		 * Only plain top-level channel rows; isshortcut='0' keeps the shortcut copies out.
		 */
		@Override
		public List<Channel> findChannels()
		{
			List<Channel> params = new ArrayList<Channel>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + IS_SHORTCUT + "='0' and " + TC
							+ " not null and " + PID + " = '" + "'",
					new String[] {});
			while (cursor.moveToNext())
			{
				Channel param = new Channel(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubChannel> findSubChannels(String pid)
		{
			List<SubChannel> subParams = new ArrayList<SubChannel>();
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + IS_SHORTCUT
					+ "='0' and " + TC + " not null and " + PID + "=?",
					new String[] { pid == null ? "" : pid });
			while (cursor.moveToNext())
			{
				SubChannel subParam = new SubChannel(cursor);
				subParams.add(subParam);
			}
			cursor.close();
			return subParams;
		}

		/**
		 * paramtype='' also keeps history rows out of the district list.
		 */
		@Override
		public List<District> findDistricts()
		{
			List<District> params = new ArrayList<District>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + IS_SHORTCUT + "='0' and " + TD
							+ " not null and " + PID + " = '" + "'" + " and " + PARAM_TYPE + "=" + "'" + "'",
					new String[] {});
			while (cursor.moveToNext())
			{
				District param = new District(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		/**
		 * Unlike findDistricts, this applies no paramtype test, so history rows under the parent
		 * are included.
		 */
		@Override
		public List<SubDistrict> findSubDistricts(String pid)
		{
			List<SubDistrict> subParams = new ArrayList<SubDistrict>();
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + IS_SHORTCUT
					+ "='0' and " + TD + " not null and " + PID + "=?",
					new String[] { pid == null ? "" : pid });
			while (cursor.moveToNext())
			{
				SubDistrict subParam = new SubDistrict(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		/**
		 * Keyed by getId(), so a later row with the same id replaces an earlier one in the map.
		 */
		@Override
		public Map<String, ChannelLable> findLabels()
		{
			Map<String, ChannelLable> params = new HashMap<String, ChannelLable>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TC + " is null and " + TD
							+ " is null" + " and " + PID + "=" + "'" + "' and " + CHANNEL_HIDE
							+ " is null",
					new String[] {});
			while (cursor.moveToNext())
			{
				ChannelLable param = new ChannelLable(cursor);
				param.setKind(getInstance());
				params.put(param.getId(), param);
			}
			cursor.close();
			return params;
		}

		/**
		 * Takes rows with neither tc nor td under the given parent, with no isshortcut or
		 * paramtype filter.
		 */
		@Override
		public List<Item> findItems(String pid)
		{
			List<Item> subParams = new ArrayList<Item>();
			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TC + " is null and " + TD
							+ " is null" + " and " + PID + "=?",
					new String[] { pid == null ? "" : pid });
			while (cursor.moveToNext())
			{
				Item subParam = new Item(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		/**
		 * Top-level plain district rows, except those whose td is the string '4'. Unlike
		 * findDistricts, history rows are not excluded by paramtype.
		 */
		public List<District> findRecentDistricts()
		{
			List<District> params = new ArrayList<District>();
			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + IS_SHORTCUT + "='0'" + " and " + TD
							+ " not null" + " and " + PID + " = '" + "'" + " and "
							+ TD + "<>'4'",
					new String[] {});
			while (cursor.moveToNext())
			{
				District param = new District(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		/**
		 * Looks for def='1' with td='4' at any level. The last match read wins, and no match gives
		 * "".
		 */
		public String findDefaultNearbyId()
		{
			String id = null;
			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + DEF + "=?" + " and " + TD + "=?",
					new String[] { "1", "4" });
			while (cursor.moveToNext())
			{
				int cursorIndex = cursor.getColumnIndex(ID);
				if (cursorIndex > -1)
				{
					id = cursor.getString(cursorIndex);
				}
			}
			cursor.close();
			return (id == null) ? "" : id;
		}

		/**
		 * Returns the singleton, which is set once getInstance() has run.
		 */
		@Override
		protected ParamDao getParamDao()
		{
			return instance;
		}

	}

	/**
	 * Not final because SearchParamDao extends it. The subclass overrides every query and the
	 * table name, so what the two actually share is the ParamDao logic.
	 */
	public static class ChoiceParamDao extends ParamDao
	{
		public static final String TABLE_NAME = "choiceparam";

		public static final String IS_WG = "iswg";

		public static final String COLOR = "color";

		public static final String IS_HIDE = "ishide";
		
		private static ChoiceParamDao instance;
		
		private ChoiceParamDao() 
		{
			
		}
		
		public static ChoiceParamDao getInstance()
		{
			if(instance == null)
			{
				instance = new ChoiceParamDao();
			}
			return instance;
		}
		/**
		 * Clears only rows with an empty paramtype, so "history" entries survive a refresh; sorts,
		 * which carry their param type, go too.
		 */
		@Override
		public void deleteAll()
		{
			String sql = "DELETE FROM " + TABLE_NAME + " where " + PARAM_TYPE + "=" + "'" + "'";
			execute(sql, new String[] {});
			execute("DELETE FROM " + TABLE_NAME + " where " + PARAM_TYPE + "<>?", new String[] { "history" });
		}

		/**
		 * args are not bound; the query runs with an empty array.
		 */
		@Override
		public List<ShortcutChannel> find(String[] where, String[] args, String orderBy)
		{
			List<ShortcutChannel> list = new ArrayList<ShortcutChannel>();

			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				ShortcutChannel param = new ShortcutChannel(cursor);
				list.add(param);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}

		/**
		 * This table has no isshortcut column, so channels are filtered only by tc and a top-level
		 * pid, and no paramtype test is applied.
		 */
		@Override
		public List<Channel> findChannels()
		{
			List<Channel> params = new ArrayList<Channel>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TC + " not null and " + PID
							+ " = " + "'" + "'", new String[] {});
			while (cursor.moveToNext())
			{
				Channel param = new Channel(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubChannel> findSubChannels(String pid)
		{
			List<SubChannel> subParams = new ArrayList<SubChannel>();
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + TC + " not null"
					+ " and " + PID + "=?", new String[] { pid == null ? "" : pid });
			while (cursor.moveToNext())
			{
				SubChannel subParam = new SubChannel(cursor);
				subParams.add(subParam);
			}
			cursor.close();
			return subParams;
		}

		/**
		 * paramtype='' keeps history rows out of the district list.
		 */
		@Override
		public List<District> findDistricts()
		{
			List<District> params = new ArrayList<District>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TD + " not null" + " and " + PID
							+ " = " + "'" + "'" + " and " + PARAM_TYPE + "=" + "'" + "'",
					new String[] {});
			while (cursor.moveToNext())
			{
				District param = new District(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubDistrict> findSubDistricts(String pid)
		{
			List<SubDistrict> subParams = new ArrayList<SubDistrict>();
			// Unlike the nearby version, sub-districts here also require an empty paramtype, so
			// history rows are left out.
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + TD + " not null"
					+ " and " + PID + "=?" + " and " + PARAM_TYPE + "=" + "'" + "'", new String[] {
					pid == null ? "" : pid });
			while (cursor.moveToNext())
			{
				SubDistrict subParam = new SubDistrict(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		@Override
		public Map<String, ChannelLable> findLabels()
		{
			Map<String, ChannelLable> params = new HashMap<String, ChannelLable>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TC + " is null and " + TD
							+ " is null" + " and " + PID + "=" + "'" + "' and " + CHANNEL_HIDE
							+ " is null", new String[] {});
			while (cursor.moveToNext())
			{
				ChannelLable param = new ChannelLable(cursor);
				param.setKind(getInstance());
				params.put(param.getId(), param);
			}
			cursor.close();
			return params;
		}

		/**
		 * A null pid reads as '', the top level; no paramtype filter is applied.
		 */
		@Override
		public List<Item> findItems(String pid)
		{
			List<Item> subParams = new ArrayList<Item>();
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + TC + " is null"
					+ " and " + TD + " is null" + " and " + PID + "=?", new String[] { pid == null
					? "" : pid });
			while (cursor.moveToNext())
			{
				Item subParam = new Item(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		@Override
		protected ParamDao getParamDao()
		{
			return instance;
		}
	}

	/**
	 * Extends ChoiceParamDao, so ParamDao.postSave and loadHistory treat it as a choice table that
	 * takes its city from "cityname", while the identity check in postSave keeps it from
	 * mirroring. The constants below repeat the parent's names with the same strings.
	 */
	public static final class SearchParamDao extends ChoiceParamDao
	{
		public static final String TABLE_NAME = "searchparam";

		public static final String IS_WG = "iswg";

		public static final String COLOR = "color";

		public static final String IS_HIDE = "ishide";
		
		/**
		 * A separate field from ChoiceParamDao's instance, so each class's getInstance and
		 * getParamDao return its own singleton.
		 */
		private static SearchParamDao instance;
		
		private SearchParamDao() 
		{

		}

		/**
		 * Removes only rows with an empty paramtype, so history rows and rows with another or a
		 * NULL paramtype stay. Unlike the parent, it does not run a second "<> history" delete.
		 */
		@Override
		public void deleteAll()
		{
			String sql = "DELETE FROM " + TABLE_NAME + " where " + PARAM_TYPE + "=" + "'" + "'";
			execute(sql, new String[] {});
		}
		
		public static SearchParamDao getInstance()
		{
			if(instance == null)
			{
				instance = new SearchParamDao();
			}
			return instance;
		}
		
		@Override
		public List<ShortcutChannel> find(String[] where, String[] args, String orderBy)
		{
			List<ShortcutChannel> list = new ArrayList<ShortcutChannel>();

			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				ShortcutChannel param = new ShortcutChannel(cursor);
				list.add(param);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}

		/**
		 * The queries below repeat ChoiceParamDao's on the searchparam table, and setKind tags the
		 * results with this DAO.
		 */
		@Override
		public List<Channel> findChannels()
		{
			List<Channel> params = new ArrayList<Channel>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TC + " not null and " + PID
							+ " = " + "'" + "'", new String[] {});
			while (cursor.moveToNext())
			{
				Channel param = new Channel(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubChannel> findSubChannels(String pid)
		{
			List<SubChannel> subParams = new ArrayList<SubChannel>();
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + TC + " not null"
					+ " and " + PID + "=?", new String[] { pid == null ? "" : pid });
			while (cursor.moveToNext())
			{
				SubChannel subParam = new SubChannel(cursor);
				subParams.add(subParam);
			}
			cursor.close();
			return subParams;
		}

		@Override
		public List<District> findDistricts()
		{
			List<District> params = new ArrayList<District>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TD + " not null" + " and " + PID
							+ " = " + "'" + "'" + " and " + PARAM_TYPE + "=" + "'" + "'",
					new String[] {});
			while (cursor.moveToNext())
			{
				District param = new District(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubDistrict> findSubDistricts(String pid)
		{
			List<SubDistrict> subParams = new ArrayList<SubDistrict>();
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + TD + " not null"
					+ " and " + PID + "=?" + " and " + PARAM_TYPE + "=" + "'" + "'", new String[] {
					pid == null ? "" : pid });
			while (cursor.moveToNext())
			{
				SubDistrict subParam = new SubDistrict(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		@Override
		public Map<String, ChannelLable> findLabels()
		{
			Map<String, ChannelLable> params = new HashMap<String, ChannelLable>();

			Cursor cursor = rawQuery(
					"select * from " + TABLE_NAME + " where " + TC + " is null and " + TD
							+ " is null" + " and " + PID + "=" + "'" + "' and " + CHANNEL_HIDE
							+ " is null", new String[] {});
			while (cursor.moveToNext())
			{
				ChannelLable param = new ChannelLable(cursor);
				param.setKind(getInstance());
				params.put(param.getId(), param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<Item> findItems(String pid)
		{
			List<Item> subParams = new ArrayList<Item>();
			Cursor cursor = rawQuery("select * from " + TABLE_NAME + " where " + TC + " is null"
					+ " and " + TD + " is null" + " and " + PID + "=?", new String[] { pid == null
					? "" : pid });
			while (cursor.moveToNext())
			{
				Item subParam = new Item(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		@Override
		protected ParamDao getParamDao()
		{
			return instance;
		}
	}

	/**
	 * Its table has no unique index, and deleteAll wipes every row, history included.
	 */
	public static final class CinemaParamDao extends ParamDao
	{
		public static final String TABLE_NAME = "cinemaparam";
		
		private static CinemaParamDao instance;
		
		private CinemaParamDao() 
		{
			
		}
		
		public static CinemaParamDao getInstance()
		{
			if(instance == null)
			{
				instance = new CinemaParamDao();
			}
			return instance;
		}

		@Override
		public void deleteAll()
		{
			String sql = "DELETE FROM " + TABLE_NAME;
			execute(sql, new String[] {});
		}

		@Override
		public List<ShortcutChannel> find(String[] where, String[] args, String orderBy)
		{
			List<ShortcutChannel> list = new ArrayList<ShortcutChannel>();

			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				ShortcutChannel param = new ShortcutChannel(cursor);
				list.add(param);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}

		/**
		 * These queries follow ChoiceParamDao's, except that findDistricts and findSubDistricts
		 * test no paramtype, so history district rows are listed too.
		 */
		@Override
		public List<Channel> findChannels()
		{
			List<Channel> params = new ArrayList<Channel>();

			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" not null"+" and "+PID+" = "+"'"+"'",new String[]{});
			while(cursor.moveToNext())
			{
				Channel param = new Channel(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubChannel> findSubChannels(String pid)
		{
			List<SubChannel> subParams = new ArrayList<SubChannel>();
			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" not null"+" and "+PID+"=?",new String[]{pid == null?"":pid});
			while(cursor.moveToNext())
			{
				SubChannel subParam = new SubChannel(cursor);
				subParams.add(subParam);
			}
			cursor.close();
			return subParams;
		}

		@Override
		public List<District> findDistricts()
		{
			List<District> params = new ArrayList<District>();

			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TD+" not null"+" and "+PID+" = "+"'"+"'",new String[]{});
			while(cursor.moveToNext())
			{
				District param = new District(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubDistrict> findSubDistricts(String pid)
		{
			List<SubDistrict> subParams = new ArrayList<SubDistrict>();
			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TD+" not null"+" and "+PID+"=?",new String[]{pid == null?"":pid});
			while(cursor.moveToNext())
			{
				SubDistrict subParam = new SubDistrict(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		@Override
		public Map<String, ChannelLable> findLabels()
		{
			Map<String, ChannelLable> params = new HashMap<String, ChannelLable>();

			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" is null and "+TD+" is null"+" and "+PID+"="+"'"+"' and "+CHANNEL_HIDE+" is null",new String[]{});
			while(cursor.moveToNext())
			{
				ChannelLable param = new ChannelLable(cursor);
				param.setKind(getInstance());
				params.put(param.getId(), param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<Item> findItems(String pid)
		{
			List<Item> subParams = new ArrayList<Item>();
			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" is null"+" and "+TD+" is null"+" and "+PID+"=?",new String[]{pid == null?"":pid});
			while(cursor.moveToNext())
			{
				Item subParam = new Item(cursor);
				subParams.add(subParam);
			}
			cursor.close();

			return subParams;
		}

		@Override
		protected ParamDao getParamDao() 
		{
			return instance;
		}

	}
	
	/**
	 * Same shape as CinemaParamDao on the mapparam table: no unique index, a full-table deleteAll,
	 * and no paramtype filter on districts.
	 */
	public static final class MapParamDao extends ParamDao
	{
		public static final String TABLE_NAME = "mapparam";
		
		private static MapParamDao instance;
		
		private MapParamDao() 
		{
			
		}
		
		public static MapParamDao getInstance()
		{
			if(instance == null)
			{
				instance = new MapParamDao();
			}
			return instance;
		}

		@Override
		public void deleteAll()
		{
			String sql = "DELETE FROM " + TABLE_NAME;
			execute(sql, new String[] {});
		}

		@Override
		public List<ShortcutChannel> find(String[] where, String[] args, String orderBy)
		{
			List<ShortcutChannel> list = new ArrayList<ShortcutChannel>();

			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				ShortcutChannel param = new ShortcutChannel(cursor);
				list.add(param);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}

		@Override
		public List<Channel> findChannels()
		{
			List<Channel> params = new ArrayList<Channel>();

			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" not null"+" and "+PID+" = "+"'"+"'",new String[]{});
			while(cursor.moveToNext())
			{
				Channel param = new Channel(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubChannel> findSubChannels(String pid)
		{
			List<SubChannel> subParams = new ArrayList<SubChannel>();
			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" not null"+" and "+PID+"=?",new String[]{pid == null?"":pid});
			while(cursor.moveToNext())
			{
				SubChannel subParam = new SubChannel(cursor);
				subParams .add(subParam);
			}
			cursor.close();
			return subParams;
		}

		@Override
		public List<District> findDistricts()
		{
			List<District> params = new ArrayList<District>();

			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TD+" not null"+" and "+PID+" = "+"'"+"'",new String[]{});
			while(cursor.moveToNext())
			{
				District param = new District(cursor);
				param.setKind(getInstance());
				params.add(param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<SubDistrict> findSubDistricts(String pid)
		{
			List<SubDistrict> subParams = new ArrayList<SubDistrict>();
			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TD+" not null"+" and "+PID+"=?",new String[]{pid == null?"":pid});
			while(cursor.moveToNext())
			{
				SubDistrict subParam = new SubDistrict(cursor);
				subParams.add(subParam );
			}
			cursor.close();

			return subParams;
		}

		@Override
		public Map<String, ChannelLable> findLabels()
		{
			Map<String, ChannelLable> params = new HashMap<String, ChannelLable>();

			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" is null and "+TD+" is null"+" and "+PID+"="+"'"+"' and "+CHANNEL_HIDE+" is null",new String[]{});
			while(cursor.moveToNext())
			{
				ChannelLable param = new ChannelLable(cursor);
				param.setKind(getInstance());
				params.put(param.getId(), param);
			}
			cursor.close();
			return params;
		}

		@Override
		public List<Item> findItems(String pid)
		{
			List<Item> subParams = new ArrayList<Item>();
			Cursor cursor = rawQuery("select * from "+TABLE_NAME+" where "+TC+" is null"+" and "+TD+" is null"+" and "+PID+"=?",new String[]{pid == null?"":pid});
			while(cursor.moveToNext())
			{
				Item subParam = new Item(cursor);
				subParams .add(subParam );
			}
			cursor.close();

			return subParams;
		}

		@Override
		protected ParamDao getParamDao() 
		{
			return instance;
		}

	}

	/**
	 * Saved without a where list; the unique index on name makes an entry with a known name
	 * replace the stored one.
	 */
	public static final class UnionLoginDao extends BaseDao
	{
		public static final String TABLE_NAME = "unionlogin";

		public static final String NAME = "name";

		public static final String ICON = "icon";

		public static final String URL = "url";

		private static UnionLoginDao instance;

		private UnionLoginDao()
		{
		}

		public static UnionLoginDao getInstance()
		{
			if (instance == null)
			{
				instance = new UnionLoginDao();
			}
			return instance;
		}

		@Override
		public List<UnionLogin> find(String[] where, String[] args, String orderBy)
		{
			List<UnionLogin> list = new ArrayList<UnionLogin>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy), args);
			while (cursor.moveToNext())
			{
				UnionLogin unionLogin = new UnionLogin(cursor);
				list.add(unionLogin);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		@Override
		public void saveEntity(BaseEntity entity)
		{
			super.save(entity, null, null);
		}

	}

	/**
	 * Holds the splash screen entry; find ignores args and reads every row.
	 */
	public static final class SplashScreenDao extends BaseDao
	{
		public static final String TABLE_NAME = "splashscreen";

		public static final String ICON = "icon";

		public static final String DESC = "desc";

		public static final String BEGIN_TIME = "begintime";
		
		public static final String END_TIME = "endtime";

		public static final String PATH = "path";

		private static SplashScreenDao instance;

		private SplashScreenDao()
		{
		}

		public static SplashScreenDao getInstance()
		{
			if (instance == null)
			{
				instance = new SplashScreenDao();
			}
			return instance;
		}

		@Override
		public List<SplashScreen> find(String[] where, String[] args, String orderBy)
		{
			List<SplashScreen> list = new ArrayList<SplashScreen>();
			Cursor cursor = rawQuery(buildQuery(SqlOperation.SELECT, where, orderBy),
					new String[] {});
			while (cursor.moveToNext())
			{
				SplashScreen splashScreen = new SplashScreen(cursor);
				list.add(splashScreen);
			}
			cursor.close();
			return list;
		}

		@Override
		protected String getTableName()
		{
			return TABLE_NAME;
		}

		// Keeps a single splash screen; the stored one is replaced unless the new one has no path and the same icon.
		@Override
		public void saveEntity(BaseEntity entity)
		{
			if (entity == null || !(entity instanceof SplashScreen)
					|| TextUtils.isEmpty(((SplashScreen) entity).getIcon()))
			{
				return;
			}
			// Only the first stored row is compared, and deleteAll before saving keeps the table
			// at a single row. Example: with icon "a" stored, a new entity with icon "a" and no
			// path is dropped, while icon "a" with a path, or icon "b", replaces it.
			List<?> list = queryAll();
			if (list != null && list.size() > 0)
			{
				if (TextUtils.isEmpty(((SplashScreen) entity).getPath())
						&& ((SplashScreen) entity).getIcon().equals(((SplashScreen) list.get(0)).getIcon()))
				{
					return;
				}
				else
				{
					deleteAll();
					super.save(entity, null, null);
				}
			}
			else
			{
				super.save(entity, null, null);
			}
		}
	}
}
