/*
 * Keeps per-user chat data in five SQLite tables, each with a text primary key, so saving the same
 * key again replaces the row instead of adding one. Public insert, get and delete methods build
 * values or column lists and pass them to four private helpers. Each helper closes the database in
 * a finally block, so every call opens and closes its own connection. Job and candidate records
 * are stored whole as Gson JSON, and the two history tables add a save time so their lists come
 * back newest first.
 */
package com.app.dingdong.client.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库（每个用户一个库，库名由DDUtils给出）：
 * 沟通过的牛人、沟通过的岗位、与聊天对象沟通的岗位、聊天用户信息、招聘方发来的沟通岗位id。
 * 牛人和岗位整条以JSON保存，按主键去重，列表按最近保存的排在前面。
 */
public class DDSQLiteOpenHelperDB extends SQLiteOpenHelper {

	/**
	 * Raising this number triggers onUpgrade, which does nothing here, so existing tables would
	 * keep their old schema.
	 */
	private static final int DB_VERSION = 1;

	/** 沟通过的牛人（老板的叮咚） */
	private static final String TABLE_TOURIST_CATTLE = "dd_tourist_cattle";
	/** 沟通过的岗位（求职者） */
	private static final String TABLE_WORK_POSITION = "dd_work_position";
	/** 与聊天对象沟通的岗位 */
	private static final String TABLE_GOUTONG_JOB = "dd_goutong_job";
	/** 聊天用户信息 */
	private static final String TABLE_USER_INFO = "dd_user_info";
	/** 招聘方发来的沟通岗位id */
	private static final String TABLE_JOB_ID = "dd_job_id";

	/**
	 * One Gson instance serves every table. The field names of the stored classes become the keys
	 * of the saved JSON, so renaming a field leaves that field unfilled when older rows are read.
	 */
	private final Gson gson = new Gson();

	public DDSQLiteOpenHelperDB(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_TOURIST_CATTLE
				+ " (userid TEXT PRIMARY KEY, data TEXT, savetime INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_WORK_POSITION
				+ " (jobid TEXT PRIMARY KEY, data TEXT, savetime INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_GOUTONG_JOB
				+ " (userid TEXT PRIMARY KEY, data TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_USER_INFO
				+ " (userid TEXT PRIMARY KEY, name TEXT, portrait TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_JOB_ID
				+ " (userid TEXT PRIMARY KEY, jobid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 插入一行，主键相同则替换
	 */
	private void replace(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// CONFLICT_REPLACE removes any existing row with the same primary key before
			// inserting, so duplicate keys never pile up.
			db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			close();
		}
	}

	private void delete(String table, String keyColumn, String key) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// keyColumn is always one of the literal column names passed by the two delete
			// methods, and the key value is bound as a parameter. Deleting a key that does not
			// exist changes no rows.
			db.delete(table, keyColumn + " = ?", new String[] { key });
		} finally {
			close();
		}
	}

	/**
	 * 查询表中各行的data，按保存时间从新到旧
	 */
	private List<String> queryDataList(String table) {
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		// Sorted by savetime descending: with rows saved at 900 and 1000, the row saved at 1000
		// comes first.
		Cursor cursor = db.query(table, new String[] { "data" }, null, null, null, null,
				"savetime DESC");
		try {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
			// The cursor is closed before the database, and both closes run even if reading a row
			// throws.
			close();
		}
		return list;
	}

	/**
	 * 按userid查询一行的几列，没有时返回null
	 */
	private String[] queryByUserId(String table, String[] columns, String userId) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(table, columns, "userid = ?", new String[] { userId }, null, null,
				null);
		try {
			// moveToFirst returns false when no row matches, and the callers turn the resulting
			// null into a null result.
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Values follow the order of the requested columns, so values[0] is the first column
			// asked for. userid is the primary key, so at most one row can match.
			String[] values = new String[columns.length];
			for (int i = 0; i < columns.length; i++) {
				values[i] = cursor.getString(i);
			}
			return values;
		} finally {
			cursor.close();
			close();
		}
	}

	// ---------------------------沟通过的牛人----------------------------------/

	public void insertDDTouristCattle(DDTouristCattle touristCattle) {
		ContentValues values = new ContentValues();
		values.put("userid", touristCattle.getUserid());
		values.put("data", gson.toJson(touristCattle));
		// The current time is stored on every save, so saving a known candidate again moves it to
		// the front of the list.
		values.put("savetime", System.currentTimeMillis());
		replace(TABLE_TOURIST_CATTLE, values);
	}

	public List<DDTouristCattle> getDDTouristCattleList() {
		List<DDTouristCattle> list = new ArrayList<DDTouristCattle>();
		for (String data : queryDataList(TABLE_TOURIST_CATTLE)) {
			list.add(gson.fromJson(data, DDTouristCattle.class));
		}
		return list;
	}

	public void deleteDDTouristCattle(String userId) {
		delete(TABLE_TOURIST_CATTLE, "userid", userId);
	}

	// ---------------------------沟通过的岗位----------------------------------/

	public void insertDDWorkPosition(DDWorkPosition workPosition) {
		ContentValues values = new ContentValues();
		values.put("jobid", workPosition.getJobid());
		values.put("data", gson.toJson(workPosition));
		values.put("savetime", System.currentTimeMillis());
		replace(TABLE_WORK_POSITION, values);
	}

	public List<DDWorkPosition> getDDWorkPositionList() {
		List<DDWorkPosition> list = new ArrayList<DDWorkPosition>();
		for (String data : queryDataList(TABLE_WORK_POSITION)) {
			list.add(gson.fromJson(data, DDWorkPosition.class));
		}
		return list;
	}

	public void deleteDDWorkPosition(String jobId) {
		delete(TABLE_WORK_POSITION, "jobid", jobId);
	}

	// ---------------------------与聊天对象沟通的岗位----------------------------------/

	/**
	 * 保存岗位，以岗位里的userid（聊天对象）为主键
	 */
	public void insertDDGouTongJob(DDWorkPosition workPosition) {
		ContentValues values = new ContentValues();
		// Keyed by the position's userid, so only the latest job saved for a chat partner is kept;
		// saving a second job for the same user overwrites the first.
		values.put("userid", workPosition.getUserid());
		values.put("data", gson.toJson(workPosition));
		replace(TABLE_GOUTONG_JOB, values);
	}

	public DDWorkPosition getDDGouTongJobById(String userId) {
		String[] values = queryByUserId(TABLE_GOUTONG_JOB, new String[] { "data" }, userId);
		return values == null ? null : gson.fromJson(values[0], DDWorkPosition.class);
	}

	// ---------------------------聊天用户信息----------------------------------/

	public void insertDDUserInfo(DDUserInfoIM userInfo) {
		ContentValues values = new ContentValues();
		values.put("userid", userInfo.getUserId());
		values.put("name", userInfo.getUserName());
		values.put("portrait", userInfo.getPortraitUri());
		replace(TABLE_USER_INFO, values);
	}

	public DDUserInfoIM getDDUserInfo(String userId) {
		String[] values = queryByUserId(TABLE_USER_INFO, new String[] { "name", "portrait" },
				userId);
		// The requested column order puts name at index 0 and portrait at index 1; userId comes
		// from the argument and is not read back from the row.
		return values == null ? null : new DDUserInfoIM(userId, values[0], values[1]);
	}

	// ---------------------------招聘方发来的沟通岗位id----------------------------------/

	public void insertDDJobId(String userId, String jobid) {
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("jobid", jobid);
		replace(TABLE_JOB_ID, values);
	}

	/**
	 * @return 该用户对应的岗位id，没有时返回null
	 */
	public String getDDJobId(String userId) {
		String[] values = queryByUserId(TABLE_JOB_ID, new String[] { "jobid" }, userId);
		return values == null ? null : values[0];
	}
}
