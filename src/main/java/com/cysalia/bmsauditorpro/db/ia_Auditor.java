/*
 * Stores an auditing app's local data in one SQLite database through SQLiteOpenHelper: template
 * definitions and their questions, clients, audits with their answers, corrective actions and
 * photos, reusable short and long answer lists, signatures, notifications, private library logins
 * and an offline document index. onCreate builds most tables, onUpgrade adds later ones with
 * CREATE TABLE IF NOT EXISTS, and a few staging tables are created on demand by CreateTable,
 * CreateTablTemplateQstn and CreateWeb_Connect. Each data method gets the helper's writable
 * database, runs one statement or a short sequence without a transaction, and returns a row id, an
 * affected-row count, a boolean, an open Cursor the caller must close, or nothing. Tables are
 * linked only by matching id columns with no foreign keys, so most deletes touch one table and
 * child rows stay unless the caller also runs the matching child delete.
 */
package com.cysalia.bmsauditorpro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * All tables are reached through this helper. The database file opens lazily on the first
 * getWritableDatabase call, and SQLiteOpenHelper caches that open instance and hands it back on
 * later calls.
 */
public class ia_Auditor extends SQLiteOpenHelper {
	public Context context;
	private static final String DataBaseName = "ia_audit";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
	 * on the next open. Installs that have never created the database go through onCreate instead.
	 */
	private static final int DataBaseVersion = 54;

	private SQLiteDatabase db;

	/**
	 * Created in onCreate and again on demand by CreateWeb_Connect. Without IF NOT EXISTS, the
	 * second creation throws, and CreateWeb_Connect catches that.
	 */
	private static final String Connect_online = "CREATE TABLE web_connect(connect_id integer PRIMARY KEY,email varchar,password varchar);";

	private static final String Version = "CREATE TABLE version(app_id integer PRIMARY KEY ,version varchar, type varchar,key varchar,is_subscribed varchar DEFAULT 0,email_subject varchar,heading text, paragraph text);";
	/**
	 * These IF NOT EXISTS statements, like those for documentation_sign, offline_documentation and
	 * user_email below, can run any number of times. That is what lets onUpgrade execute them in
	 * several branches of one upgrade without failing.
	 */
	private static final String audit_pushnotifications = "CREATE TABLE IF NOT EXISTS audit_pushnotifications(pn_id integer PRIMARY KEY,notifications varchar,status_id varchar , cretedate varchar , readdate varchar, Isdelete integer);";
	private static final String privatelibraries = "CREATE TABLE IF NOT EXISTS privatelibraries(pl_id integer PRIMARY KEY autoincrement,libname varchar, username1 varchar , password1 varchar , username2 varchar , password2 varchar , Isdelete integer, Islocal integer);";

	private static final String documentation_sign = "CREATE TABLE IF NOT EXISTS documentation_sign(dsid integer PRIMARY KEY autoincrement,ducumentid varchar , firstname varchar, lastname varchar, signimage varchar , cretedate varchar , Isupload integer);";

	/**
	 * type_id and industry_id take fixed values written by InsertTypeMaster and
	 * InsertIndustryMaster. Running those seeders again hits the primary key, so each insert
	 * returns -1 and no duplicates are added.
	 */
	private static final String template_type_master = "CREATE TABLE template_type_master(type_id integer PRIMARY KEY NOT NULL,type varchar);";
	private static final String industry_master = "CREATE TABLE industry_master(industry_id integer PRIMARY KEY NOT NULL,industry_name varchar);";
	private static final String template_master = "CREATE TABLE template_master(template_id integer PRIMARY KEY AUTOINCREMENT,name varchar,type_id text,industry_id text,notes varchar,creation_date datetime,template_unique_id varchar,show_footer text,show_legal text,category_id integer);";
	/**
	 * Same columns as template_master but without AUTOINCREMENT, so a new row takes one more than
	 * the largest template_id present, or 1 in an empty table. ShowTmpMaster and DropCreate work
	 * on the row with id 1. onCreate does not create this table; CreateTable does.
	 */
	private static final String tmp_master = "CREATE TABLE tmp_master(template_id integer PRIMARY KEY,name varchar,type_id text,industry_id text,notes varchar,creation_date datetime,template_unique_id varchar,show_footer text,show_legal text,category_id integer);";
	private static final String client_master = "CREATE TABLE client_master(client_id integer PRIMARY KEY,company_name varchar,address varchar,email_id varchar,cc varchar,phone_no varchar,mobile_no varchar,contact_person varchar,client_id_other varchar);";
	private static final String audit_master = "CREATE TABLE audit_master(audit_id integer PRIMARY KEY,type_id text,template_name varchar,client_name varchar,address varchar,notes varchar,creation_date datetime,temp_id integer,cust_id varchar,auditor_signee_name text,auditor_signee_image text,onsite_signee_name text,onsite_signee_image text,export_version integer,export text,paragraph text,heading text,is_exported integer,show_footer text,cat_id integer);";
	/**
	 * No primary key. A question is addressed by the pair template_id and sr_no, nothing stops two
	 * rows sharing a pair, and every update or delete keyed on the pair touches all rows that
	 * share it.
	 */
	private static final String tmp_questions = "CREATE TABLE tmp_questions(template_id integer,question_type varchar, description varchar,sr_no integer,answer_type_ref varchar,max_qustion integer DEFAULT 35);";
	/**
	 * Created only by CreateTablTemplateQstn, with the same layout as tmp_questions.
	 */
	private static final String template_questions = "CREATE TABLE template_questions(template_id integer,question_type varchar, description varchar,sr_no integer,answer_type_ref varchar,max_qustion integer DEFAULT 35);";
	/**
	 * answer_id is assigned by SQLite and is the key that row_action.answer_id and
	 * answer_images.answer_id refer to. audit_id links each answer to its audit_master row.
	 */
	private static final String audit_questions = "CREATE TABLE audit_questions(answer_id integer PRIMARY KEY,audit_id integer,question_type varchar, description varchar,sr_no integer,answer varchar,answer_desc varchar,ans_media varchar,ans_type_ref varchar,row_unique_id varchar);";
	/**
	 * is_longer holds the header of a reusable long answer list and longer_answer_value holds its
	 * entries, joined on longer_id. answer_master and answer_value below form the same pair for
	 * short answer lists, joined on answer_master_id.
	 */
	private static final String is_longer = "CREATE TABLE is_longer(longer_id integer PRIMARY KEY AUTOINCREMENT,title text, is_custome integer);";
	private static final String longer_answer_value = "CREATE TABLE longer_answer_value(longer_answer_id integer PRIMARY KEY AUTOINCREMENT,longer_id integer,answer text, description text);";
	private static final String answer_master = "CREATE TABLE answer_master(answer_master_id integer PRIMARY KEY NOT NULL,answer_title text);";
	/**
	 * The color column holds different forms depending on the writer: the word red, a six-digit
	 * hex string without '#', or the decimal text of the int returned by Color.parseColor.
	 */
	private static final String answer_value = "CREATE TABLE answer_value(answer_id integer PRIMARY KEY NOT NULL,answer_master_id integer,answer text, description text,color varchar);";
	private static final String sign = "CREATE TABLE sign(id integer PRIMARY KEY,image varchar);";
	private static final String headpara = "CREATE TABLE headpara(id integer PRIMARY KEY,temp_id integer,sr_no integer,head varchar,para varchar);";
	private static final String row_action = "CREATE TABLE row_action(action_id integer PRIMARY KEY,answer_id integer, action_type varchar,issues varchar,action_taken varchar,prevent_action varchar,responsible_person varchar,closed_date varchar,audit_id integer);";
	private static final String tmp_cat = "CREATE TABLE tmp_category(category_id integer PRIMARY KEY AUTOINCREMENT,category_name text);";
	/**
	 * answer_id here is varchar, so ids passed in are matched as text.
	 */
	private static final String answer_images = "CREATE TABLE answer_images(image_id integer PRIMARY KEY,answer_id varchar,image varchar);";

	/**
	 * document_path0 to document_path3 form a four-level folder path under document_Type. The
	 * selectOffline_documentationList methods walk this path one level at a time.
	 */
	private static final String offline_documentation = "CREATE TABLE IF NOT EXISTS offline_documentation (id INTEGER PRIMARY KEY AUTOINCREMENT, document_Type TEXT, document_name TEXT, document_path TEXT, document_path0 TEXT, document_path1 TEXT, document_path2 TEXT, document_path3 TEXT, attachment_id text , doctype text , cat_id text , record_id text, user_id text);";
	

	private static final String user_email = "CREATE TABLE IF NOT EXISTS user_email(uid integer PRIMARY KEY autoincrement, uemail varchar);";

	/**
	 * The helper is bound to the DataBaseName file at DataBaseVersion. The context is kept in the
	 * public field.
	 */
	public ia_Auditor(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DataBaseName, factory, DataBaseVersion);
		this.context = context;
	}

	/**
	 * Runs only when the database has no schema yet. Creates all tables except tmp_master and
	 * template_questions, which stay absent until CreateTable and CreateTablTemplateQstn are
	 * called; until then, queries on those two fail with SQLite's no such table error.
	 */
	@Override
	public void onCreate(SQLiteDatabase arg0) {
		arg0.execSQL(tmp_cat);
		arg0.execSQL(template_type_master);
		arg0.execSQL(industry_master);
		arg0.execSQL(template_master);
		arg0.execSQL(Connect_online);
		arg0.execSQL(client_master);
		arg0.execSQL(audit_master);
		arg0.execSQL(audit_questions);
		arg0.execSQL(Version);
		arg0.execSQL(is_longer);
		arg0.execSQL(longer_answer_value);
		arg0.execSQL(answer_master);
		arg0.execSQL(answer_value);
		arg0.execSQL(tmp_questions);
		arg0.execSQL(sign);
		arg0.execSQL(headpara);
		arg0.execSQL(row_action);
		arg0.execSQL(answer_images);
		arg0.execSQL(audit_pushnotifications);
		arg0.execSQL(privatelibraries);
		arg0.execSQL(documentation_sign);
		arg0.execSQL(offline_documentation);
		arg0.execSQL(user_email);
	}

	/**
	 * The branches are independent ifs, not a chain, so more than one can run in a single upgrade.
	 * Example: a device at version 50 opening with 54 first creates audit_pushnotifications and
	 * privatelibraries, because 50 lies between 1 and 51. It skips the 52 and 53 branches, then
	 * runs the 54 branch, where privatelibraries already exists and its IF NOT EXISTS makes the
	 * repeat a no-op. No branch alters an existing table, so a column added to an existing CREATE
	 * string reaches fresh installs only.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {

		if (oldVersion > 0 && oldVersion < 52) {
			arg0.execSQL(audit_pushnotifications);
			arg0.execSQL(privatelibraries);
		}
		// Keyed on the target version, not the starting one. An install moving from 51 to 52 runs
		// both this block and the first one, and IF NOT EXISTS makes the overlap harmless.
		if (newVersion == 52) {
			arg0.execSQL(audit_pushnotifications);
			arg0.execSQL(privatelibraries);
		}
		if (newVersion == 53) {
			arg0.execSQL(privatelibraries);
		}
		// Every statement here is idempotent, so installs arriving from 52 or 53 gain the
		// signature, document and e-mail tables without losing existing rows.
		if (newVersion == 54) {
			arg0.execSQL(documentation_sign);
			arg0.execSQL(offline_documentation);
			arg0.execSQL(privatelibraries);
			arg0.execSQL(user_email);
		}
	}

	/**
	 * Forces the database to open now, running onCreate or onUpgrade if needed. Returns this
	 * helper so the call can be chained with a query.
	 */
	public ia_Auditor open() {
		this.getWritableDatabase();
		return this;
	}

	// category insert and select
	public long InsertCat() {
		// Seeds four categories with fixed ids 12, 13, 14 and 32. The result is the row id of the
		// last insert only. That is 32 when it succeeds, since an integer primary key is the row
		// id. It is -1 when id 32 already exists, as on a second call, and the first three inserts
		// fail silently in the same way.
		SQLiteDatabase db = getWritableDatabase();

		ContentValues con_value1 = new ContentValues();
		con_value1.put("category_id", "12");
		con_value1.put("category_name", "Safety");
		db.insert("tmp_category", null, con_value1);
		ContentValues con_value2 = new ContentValues();
		con_value2.put("category_id", "13");
		con_value2.put("category_name", "Quality");
		db.insert("tmp_category", null, con_value2);
		ContentValues con_value3 = new ContentValues();
		con_value3.put("category_id", "14");
		con_value3.put("category_name", "Environmental");
		db.insert("tmp_category", null, con_value3);
		ContentValues con_value4 = new ContentValues();
		con_value4.put("category_id", "32");
		con_value4.put("category_name", "Other");
		long i = db.insert("tmp_category", null, con_value4);
		return i;
	}

	public Cursor SelectCat() {
		// Returns only category_name, with no ORDER BY. The cursor is not moved, so callers start
		// with moveToFirst or moveToNext.
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("tmp_category", new String[] { "category_name" },
				null, null, null, null, null);
		return cur;

	}

	// Close database
	public void close() {
		// Fetches the writable database, reopening it if needed, and closes that instance. The
		// next method that calls getWritableDatabase opens it again.
		SQLiteDatabase db = getWritableDatabase();
		db.close();
	}

	// Type master insert and select
	public void InsertTypeMaster() {
		// Seeds five template types with ids 1 to 5. Insert results are not checked, so a repeated
		// call adds nothing and reports nothing.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value2 = new ContentValues();
		con_value2.put("type_id", "1");
		con_value2.put("type", "Audit");
		db.insert("template_type_master", null, con_value2);
		ContentValues con_value3 = new ContentValues();
		con_value3.put("type_id", "2");
		con_value3.put("type", "Checklist");
		db.insert("template_type_master", null, con_value3);
		ContentValues con_value4 = new ContentValues();
		con_value4.put("type_id", "3");
		con_value4.put("type", "Form");
		db.insert("template_type_master", null, con_value4);
		ContentValues con_value5 = new ContentValues();
		con_value5.put("type_id", "4");
		con_value5.put("type", "Inspection");
		db.insert("template_type_master", null, con_value5);
		ContentValues con_value6 = new ContentValues();
		con_value6.put("type_id", "5");
		con_value6.put("type", "Permit");
		db.insert("template_type_master", null, con_value6);

	}

	public Cursor SelectTypeMaster() {
		// Type names only, with no ORDER BY; the cursor starts before the first row.
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("template_type_master", new String[] { "type" },
				null, null, null, null, null);
		return cur;

	}

	// Industry master insert and select
	public void InsertIndustryMaster() {

		// One ContentValues is reused: each put replaces the earlier value for the same key, so
		// every insert carries only the current id and name. i runs 1 to 20 while j runs 0 to 19,
		// so industry_id is the array index plus one; for example, i = 4 pairs with
		// industry_name[3], Construction. The bound 20 equals the array length. If the array gets
		// shorter, the loop reads past its end and throws ArrayIndexOutOfBoundsException. If it
		// gets longer, the extra names are never inserted.
		String[] industry_name = { "Agriculture", "Cleaning",
				"Community Services", "Construction", "Defence Services",
				"Education", "Emergency Services", "Financial Services",
				"General", "Hospitality", "Health Services",
				"IT & Communication", "Local Government", "Manufacturing",
				"Maritime", "Media", "Mining", "Professional Services",
				"Transport & Logistics", "Waste Services" };
		ContentValues con_value1 = new ContentValues();
		int j = 0;
		SQLiteDatabase db = getWritableDatabase();
		for (int i = 1; i <= 20; i++) {

			String inds = industry_name[j];
			con_value1.put("industry_id", i);
			con_value1.put("industry_name", inds);
			db.insert("industry_master", null, con_value1);

			j++;
		}
	}

	public Cursor SelectIndustryMaster() {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("industry_master",
				new String[] { "industry_name" }, null, null, null, null, null);
		return cur;
	}

	/**
	 * Adds a template and returns its AUTOINCREMENT template_id, or -1 if the insert fails.
	 * creation_date is today's date as dd-MM-yyyy text in the device's default time zone; for
	 * example, day 5 of month 3 becomes 05-03 followed by the four-digit year. Compared as text,
	 * these values order by day first, so sorting on the column is not chronological.
	 */
	public long InsertTemplateMaster(String name, String type_id,
			String industry_id, String notes, String template_unique,
			String show_footer, String show_legal, int category_id) {
		SQLiteDatabase db = getWritableDatabase();
		java.util.Calendar c = java.util.Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());

		ContentValues con_value = new ContentValues();
		con_value.put("name", name);
		con_value.put("type_id", type_id);
		con_value.put("industry_id", industry_id);
		con_value.put("notes", notes);
		con_value.put("creation_date", formattedDate);
		con_value.put("template_unique_id", template_unique);
		con_value.put("show_footer", show_footer);
		con_value.put("show_legal", show_legal);
		con_value.put("category_id", category_id);

		long i = db.insert("template_master", null, con_value);

		return i;
	}


	/**
	 * Indexes one document under the path document_Type, document_path0 ... document_path3 and
	 * returns its new id, or -1. The selectors below compare each level with '=', and SQL NULL
	 * never equals anything, so a row stored with a null level cannot be found by them.
	 */
	public long insertOffline_documentation(String document_Type,
			String document_name, String document_path, String document_path0,
			String document_path1, String document_path2,
			String document_path3, String attachment_id, String doctype,
			String cat_id, String record_id, String userid) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("document_Type", document_Type);
		con_value.put("document_name", document_name);
		con_value.put("document_path", document_path);
		con_value.put("document_path0", document_path0);
		con_value.put("document_path1", document_path1);
		con_value.put("document_path2", document_path2);
		con_value.put("document_path3", document_path3);
		con_value.put("attachment_id", attachment_id);
		con_value.put("doctype", doctype);
		con_value.put("cat_id", cat_id);
		con_value.put("record_id", record_id);
		con_value.put("user_id", userid);
		long i = db.insert("offline_documentation", null, con_value);
		return i;
	}

	/**
	 * Returns every document stored at one complete path. Arguments pass through String.valueOf,
	 * so a null argument becomes the text "null" and matches only rows holding that text.
	 */
	public Cursor selectOffline_documentations(String document_Type,
			String document_path0, String document_path1,
			String document_path2, String document_path3) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT id, document_name , document_path , attachment_id , doctype , cat_id, record_id, user_id "
								+ "  FROM offline_documentation WHERE document_Type =?"
								+ " AND document_path0 = ?"
								+ " AND document_path1 = ?"
								+ " AND document_path2 = ?"
								+ " AND document_path3 = ?",
						new String[] { String.valueOf(document_Type),
								String.valueOf(document_path0),
								String.valueOf(document_path1),
								String.valueOf(document_path2),
								String.valueOf(document_path3) });
		// moveToFirst leaves the cursor on row 0. A caller looping with while (moveToNext()) would
		// skip the first row. It must read the current row first, for example with a do/while
		// loop, and check getCount when the result can be empty.
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	
	
	/**
	 * Returns only ids of rows with this attachment_id. A getCount above zero means the attachment
	 * is already indexed.
	 */
	public Cursor selectOffline_documentations(String attachment_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT id FROM offline_documentation where attachment_id= ?",
						new String[] { String.valueOf(attachment_id) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	/**
	 * Ids of all indexed documents; getCount gives the total.
	 */
	public Cursor selectOffline_documentations() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT id FROM offline_documentation ", null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * First level of the browse tree: the distinct document_path0 values for one document type.
	 * Sorting uses SQLite's default binary collation, so uppercase names sort before lowercase
	 * ones.
	 */
	public Cursor selectOffline_documentationList1(String document_Type) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT DISTINCT document_path0 FROM offline_documentation WHERE document_Type =?"
						+ " order by document_path0 ",
				new String[] { String.valueOf(document_Type) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Second level: the distinct document_path1 values under one type and level-0 folder. Example:
	 * rows (T, A, X), (T, A, Y) and (T, B, X) in the first three path columns give X and Y for
	 * arguments T and A.
	 */
	public Cursor selectOffline_documentationList2(String document_Type,
			String document_path0) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT DISTINCT document_path1 FROM offline_documentation WHERE document_Type =?"
								+ " AND document_path0 =?"
								+ " order by document_path1 ",
						new String[] { String.valueOf(document_Type),
								String.valueOf(document_path0) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Third level, the same pattern one column deeper: distinct document_path2 values under a
	 * fixed type, level 0 and level 1.
	 */
	public Cursor selectOffline_documentationList3(String document_Type,
			String document_path0, String document_path1) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT DISTINCT document_path2 FROM offline_documentation WHERE document_Type =?"
								+ " AND document_path0 =?"
								+ " AND document_path1 =?"
								+ " order by document_path2 ",
						new String[] { String.valueOf(document_Type),
								String.valueOf(document_path0),
								String.valueOf(document_path1) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Fourth and last level. The document rows at a full path come from the five-argument
	 * selectOffline_documentations.
	 */
	public Cursor selectOffline_documentationList4(String document_Type,
			String document_path0, String document_path1, String document_path2) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT DISTINCT document_path3 FROM offline_documentation WHERE document_Type =?"
								+ " AND document_path0 =?"
								+ " AND document_path1 =?"
								+ " AND document_path2 =?"
								+ " order by document_path3 ",
						new String[] { String.valueOf(document_Type),
								String.valueOf(document_path0),
								String.valueOf(document_path1),
								String.valueOf(document_path2) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}



	/**
	 * Returns true when a row with that id was removed, and false for an unknown id.
	 */
	public boolean deleteOffline_documentation(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues con_value = new ContentValues();
		int i = db.delete("offline_documentation", "id=" + id, null);
		return i > 0;
	}


	/**
	 * Adds a row on every call, so calling it while a row exists leaves two addresses.
	 * updateUser_Email rewrites every row at once, and selectUser_Email's cursor starts on
	 * whichever row comes first.
	 */
	public long insertUser_Email(String email) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("uemail", email);		
		long i = db.insert("user_email", null, con_value);
		return i;
	}
	
	/**
	 * With no WHERE clause, every row gets the new address. Returns false when the table is empty,
	 * since then no row is updated and the address is not stored.
	 */
	public boolean updateUser_Email(String email) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("uemail", email);
		int a = db.update("user_email", con_value, null, null);
		return a > 0;
	}
	
	public Cursor selectUser_Email() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery("SELECT uid, uemail FROM user_email", null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	/**
	 * Clears the whole table. Returns true only if at least one row existed.
	 */
	public boolean deleteUser_Email() {
		SQLiteDatabase db = this.getWritableDatabase();
		int i = db.delete("user_email", null, null);
		return i > 0;
	}

	/**
	 * New libraries start visible (Isdelete 0), and flag goes into Islocal unchanged. Returns the
	 * AUTOINCREMENT pl_id, or -1. libname is not unique, so the same name inserted twice gives two
	 * rows, and the name-based methods below update both together.
	 */
	public long insertPrivateLibrary(String name, String username1,
			String pass1, String username2, String pass2, int flag) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("libname", name);
		con_value.put("username1", username1);
		con_value.put("password1", pass1);
		con_value.put("username2", username2);
		con_value.put("password2", pass2);
		con_value.put("Islocal", flag);
		con_value.put("Isdelete", 0);
		long i = db.insert("privatelibraries", null, con_value);
		return i;
	}

	/**
	 * Matches by libname, rewrites both credential pairs and sets Islocal to 1. Isdelete is left
	 * as it is, so a soft-deleted row is updated but stays hidden from the selectors. Returns true
	 * if at least one row matched.
	 */
	public boolean updatePrivateLibrary(String libname, String username1,
			String pass1, String username2, String pass2) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("libname", libname);
		con_value.put("username1", username1);
		con_value.put("password1", pass1);
		con_value.put("username2", username2);
		con_value.put("password2", pass2);
		con_value.put("Islocal", 1);
		int id = db.update("privatelibraries", con_value, "libname=?",
				new String[] { String.valueOf(libname) });
		return id > 0;
	}
	/**
	 * Soft delete by pl_id. Isdelete becomes 1, so every selector filtering on Isdelete = 0 stops
	 * returning the row, but the row itself remains.
	 */
	public boolean deletePrivateLibrarybyUser(int id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("Isdelete", 1);
		int i = db.update("privatelibraries", con_value, "pl_id =" + id, null);
		return i > 0;
	}

	/**
	 * Soft delete by name, which flags every row sharing that libname.
	 */
	public boolean deletePrivateLibrarybyAdmin(String libname) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("Isdelete", 1);
		int i = db.update("privatelibraries", con_value, "libname=?",
				new String[] { String.valueOf(libname) });
		return i > 0;
	}

	/**
	 * Visible libraries sorted by libname. Columns in order: pl_id, libname, username1, password1,
	 * username2, password2, Islocal. Only this overload returns Islocal.
	 */
	public Cursor SelectPrivateLibrary() {

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT pl_id, libname,  username1 , password1 , username2 , password2 , Islocal FROM privatelibraries WHERE Isdelete = 0 order by libname",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	/**
	 * One visible library by pl_id, without Islocal. The cursor is empty when the id is unknown or
	 * soft-deleted.
	 */
	public Cursor SelectPrivateLibrary(int id) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT pl_id, libname,  username1 , password1 , username2 , password2 FROM privatelibraries WHERE Isdelete = 0 AND pl_id = "+id,
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	/**
	 * Same columns as the pl_id lookup; the argument is compared with libname by exact match.
	 */
	public Cursor SelectPrivateLibrarybyName(String id) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT pl_id, libname,  username1 , password1 , username2 , password2 FROM privatelibraries WHERE Isdelete = 0 AND libname = ?",
						new String[] { String.valueOf(id) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	/**
	 * Checks credentials against the second pair only. A row matches when libname, username2 and
	 * password2 all equal the arguments exactly (case-sensitive under binary collation) and the
	 * row is not soft-deleted. A getCount above zero means the check passed.
	 */
	public Cursor checkPrivateLibrary(String libname, String uname, String pass) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT pl_id, libname, username1 , password1  , username2 , password2 FROM privatelibraries WHERE libname = ?"
								+ " AND username2 = ?"
								+ " AND password2 = ?"
								+ " AND Isdelete = 0",
						new String[] { String.valueOf(libname),
								String.valueOf(uname), String.valueOf(pass) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Records one signature for a document id with Isupload 0, marking it pending. cdate is stored
	 * exactly as passed.
	 */
	public long InsertDocumentSign(String firstname, String lastname,
			String ducumentid, String signimage, String cdate) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("firstname", firstname);
		con_value.put("lastname", lastname);
		con_value.put("ducumentid", ducumentid);
		con_value.put("signimage", signimage);
		con_value.put("cretedate", cdate);
		con_value.put("Isupload", 0);
		long i = db.insert("documentation_sign", null, con_value);
		return i;
	}

	/**
	 * Marks every signature of the document as uploaded in one statement; the argument is matched
	 * against ducumentid, not dsid. SelectDocumentSign then stops returning those rows, while
	 * SelectAllDocumentSign still does.
	 */
	public boolean UpdateDocumentSign(String id) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("Isupload", 1);
		int i = db.update("documentation_sign", con_value,
				"ducumentid=?", new String[] { String.valueOf(id) });
		return i > 0;
	}

	/**
	 * Only pending signatures (Isupload 0) of one document.
	 */
	public Cursor SelectDocumentSign(String id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT dsid, firstname, lastname, signimage , cretedate , Isupload FROM documentation_sign WHERE ducumentid = ? AND Isupload = 0",
						new String[] { String.valueOf(id) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	
	/**
	 * Every signature of one document, pending or uploaded; Isupload in the last column tells them
	 * apart.
	 */
	public Cursor SelectAllDocumentSign(String id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT dsid, firstname, lastname, signimage , cretedate , Isupload FROM documentation_sign WHERE ducumentid = ?",
						new String[] { String.valueOf(id) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * pn_id comes from the caller. Re-inserting an id already stored fails on the primary key:
	 * insert returns -1 and the existing row, including its readdate and Isdelete, stays
	 * untouched. dt is written straight into Isdelete.
	 */
	public long InsertPushNofication(int id, String text, String status_id,
			String createdate, String readdate, int dt) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("pn_id", id);
		con_value.put("notifications", text);
		con_value.put("status_id", status_id);
		con_value.put("cretedate", createdate);
		con_value.put("readdate", readdate);
		con_value.put("Isdelete", dt);
		long i = db.insert("audit_pushnotifications", null, con_value);
		return i;
	}

	/**
	 * Writes the draft template into tmp_master, which CreateTable must have created. With no
	 * AUTOINCREMENT, the new template_id is one above the largest present. So if DropCreate has
	 * just removed the only row, the draft lands at id 1, the row ShowTmpMaster reads. category_id
	 * arrives as a String here, unlike the int taken by InsertTemplateMaster.
	 */
	public long InsertTmpMaster(String name, String type_id,
			String industry_id, String notes, String template_unique,
			String show_footer, String show_legal, String category_id) {
		SQLiteDatabase db = getWritableDatabase();
		java.util.Calendar c = java.util.Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());

		ContentValues con_value = new ContentValues();
		con_value.put("name", name);
		con_value.put("type_id", type_id);
		con_value.put("industry_id", industry_id);
		con_value.put("notes", notes);
		con_value.put("creation_date", formattedDate);
		con_value.put("template_unique_id", template_unique);
		con_value.put("show_footer", show_footer);
		con_value.put("show_legal", show_legal);
		con_value.put("category_id", category_id);

		long i = db.insert("tmp_master", null, con_value);

		return i;
	}

	/**
	 * Rewrites the editable fields of one template by template_id. creation_date,
	 * template_unique_id and category_id keep their values. Returns the number of rows changed, 0
	 * for an unknown id.
	 */
	public long UpdateTemplateMaster(String id, String name, String type_id,
			String industry_id, String notes, String show_footer,
			String show_legal) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("name", name);
		con_value.put("type_id", type_id);
		con_value.put("industry_id", industry_id);
		con_value.put("notes", notes);
		con_value.put("show_footer", show_footer);
		con_value.put("show_legal", show_legal);
		long i = db.update("template_master", con_value, "template_id=?",
				new String[] { id });
		return i;
	}

	/**
	 * Replaces only template_unique_id for one template_id and returns the rows changed.
	 */
	public long UpdateTemplateUniqueID(String id, String uniqueID) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("template_unique_id", uniqueID);
		long i = db.update("template_master", con_value, "template_id=?",
				new String[] { id });
		return i;
	}

	/**
	 * Templates of one category, with no ORDER BY. show_footer is selected twice, so by index the
	 * columns are type_id 0, name 1, template_id 2, notes 3, show_footer 4, show_legal 5,
	 * template_unique_id 6, show_footer 7, category_id 8. Index-based readers depend on these
	 * positions.
	 */
	public Cursor SelectTemplateMaster(String cat_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT type_id,name,template_id,notes,show_footer ,show_legal, template_unique_id,show_footer,category_id FROM template_master WHERE category_id=?",
						new String[] { cat_id });
		return cur;
	}

	/**
	 * Same columns as SelectTemplateMaster, sorted by name under binary collation, so uppercase
	 * initials come before lowercase ones.
	 */
	public Cursor SelectTemplateMasterbyName(String cat_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT type_id,name,template_id,notes,show_footer ,show_legal, template_unique_id,show_footer,category_id FROM template_master WHERE category_id=? order by name",
						new String[] { cat_id });
		return cur;
	}

	/**
	 * Same columns, sorted by type_id. type_id is text, so ids compare as strings. That matches
	 * numeric order only while every id has one digit, as the seeded ids 1 to 5 do; "10" would
	 * sort before "2".
	 */
	public Cursor SelectTemplateMasterbyType(String cat_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT type_id,name,template_id,notes, show_footer ,show_legal,template_unique_id,show_footer,category_id FROM template_master WHERE category_id=? order by type_id",
						new String[] { cat_id });
		return cur;
	}

	
	/**
	 * All notifications, including those flagged deleted, highest pn_id first.
	 */
	public Cursor SelectPushNofications() {

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT pn_id, notifications, status_id , cretedate, readdate FROM audit_pushnotifications order by pn_id desc",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Notifications whose Isdelete equals dt, for example 0 for those not flagged, highest pn_id
	 * first. dt is concatenated into the SQL as a number.
	 */
	public Cursor SelectPushNofications(int dt) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT pn_id, notifications, status_id , cretedate, readdate"
						+ " FROM audit_pushnotifications WHERE Isdelete=" + dt
						+ " order by pn_id desc", null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * At most one row, since pn_id is the primary key.
	 */
	public Cursor SelectPushNofication(int id) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT pn_id, notifications, status_id FROM audit_pushnotifications"
						+ " WHERE pn_id=" + id + " order by pn_id desc", null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Flags every notification as deleted instead of removing rows, so InsertPushNofication still
	 * rejects their ids. Returns how many rows were flagged.
	 */
	public long deletePushNofications() {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("Isdelete", 1);
		long i = db.update("audit_pushnotifications", con_value, null, null);
		return i;
	}

	/**
	 * Looks up one template; the argument is matched against template_id. The column order differs
	 * from SelectTemplateMaster and has no show_legal: type_id 0, name 1, template_id 2, notes 3,
	 * template_unique_id 4, show_footer 5, category_id 6.
	 */
	public Cursor SelectTemplateMasterSecond(String cat_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT type_id,name,template_id,notes,template_unique_id,show_footer,category_id FROM template_master WHERE template_id=?",
						new String[] { cat_id });
		return cur;
	}

	/**
	 * Deletes by name, so every template sharing that name goes at once. Returns the count
	 * removed.
	 */
	public long deleteItem(String name) {
		SQLiteDatabase db = getWritableDatabase();
		long i = db.delete("template_master", "name=?", new String[] { name });
		return i;
	}

	/**
	 * Fields of one template in the order name, type_id, industry_id, show_footer, show_legal,
	 * notes.
	 */
	public Cursor EditTemplateMaster(String id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT name,type_id,industry_id,show_footer,show_legal,notes FROM template_master WHERE template_id=?",
						new String[] { id });
		return cur;
	}

	/**
	 * Reads the draft at template_id 1 with SELECT *, so columns follow the tmp_master definition:
	 * template_id, name, type_id, industry_id, notes, creation_date, template_unique_id,
	 * show_footer, show_legal, category_id.
	 */
	public Cursor ShowTmpMaster() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery(
				"SELECT * FROM tmp_master WHERE template_id=?",
				new String[] { "1" });
		return cur;

	}

	/**
	 * Returns the new client_id, which SQLite assigns as one above the largest present, or -1.
	 */
	public long InsertClientMaster(String comp_name, String address,
			String email_id, String email_cc, String phone, String mobile,
			String contact_person, String client_id_other) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("company_name", comp_name);
		con_value.put("address", address);
		con_value.put("email_id", email_id);
		con_value.put("cc", email_cc);
		con_value.put("phone_no", phone);
		con_value.put("mobile_no", mobile);
		con_value.put("contact_person", contact_person);
		con_value.put("client_id_other", client_id_other);
		long i = db.insert("client_master", null, con_value);
		return i;
	}

	/**
	 * Updates all eight client fields for one client_id and never inserts. Returns 0 when the id
	 * is absent, the same behaviour as updateClientMaster.
	 */
	public long InsertEditClientMaster(String id, String comp_name,
			String address, String email_id, String email_cc, String phone,
			String mobile, String contact_person, String client_id_other) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("company_name", comp_name);
		con_value.put("address", address);
		con_value.put("email_id", email_id);
		con_value.put("cc", email_cc);
		con_value.put("phone_no", phone);
		con_value.put("mobile_no", mobile);
		con_value.put("contact_person", contact_person);
		con_value.put("client_id_other", client_id_other);
		long i = db.update("client_master", con_value, "client_id=?",
				new String[] { id });
		return i;
	}

	/**
	 * Id, name, address and email of every client, unsorted.
	 */
	public Cursor SelectClientMaster() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("client_master", new String[] { "client_id",
				"company_name", "address", "email_id" }, null, null, null,
				null, null);
		return cur;
	}

	/**
	 * All stored fields of one client except client_id, in the order of the insert parameters.
	 */
	public Cursor SelectAllClientMaster(String id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT company_name,address,email_id,cc,phone_no,mobile_no,contact_person,client_id_other FROM client_master WHERE client_id=?",
						new String[] { id });
		return cur;

	}

	public long updateClientMaster(String id, String comp_name,
			String address, String email_id, String email_cc, String phone,
			String mobile, String contact_person, String client_id_other) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("company_name", comp_name);
		con_value.put("address", address);
		con_value.put("email_id", email_id);
		con_value.put("cc", email_cc);
		con_value.put("phone_no", phone);
		con_value.put("mobile_no", mobile);
		con_value.put("contact_person", contact_person);
		con_value.put("client_id_other", client_id_other);
		long i = db.update("client_master", con_value, "client_id=?",
				new String[] { id });
		return i;
	}

	/**
	 * Changes only name and address; the contact fields keep their stored values.
	 */
	public long updateSpecificClientMaster(String comp_name, String address,
			String id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("company_name", comp_name);
		con_value.put("address", address);
		long i = db.update("client_master", con_value, "client_id=?",
				new String[] { id });
		return i;
	}

	/**
	 * Removes the client row only. audit_master holds client_name and address as text rather than
	 * a client id, so audits are not affected.
	 */
	public void deleteClientRow(String id) {
		SQLiteDatabase db = getWritableDatabase();
		long l = db.delete("client_master", "client_id=?", new String[] { id });

	}

	/**
	 * Stores an audit header. The returned audit_id is the value that audit_questions and
	 * row_action rows carry in their audit_id column. creation_date is stored as passed, unlike
	 * templates, whose date is formatted inside the insert method.
	 */
	public long InsertAuditMaster(String type_id, String temp_name,
			String client_name, String address, String notes,
			String creation_date, int temp_id, String cust_id,
			String auditor_signee_name, String auditor_signee_image,
			String onsite_signee_name, String onsite_signee_image,
			int export_version, String export, String paragrph, String heading,
			int is_exported, String show_footer, int cat_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("type_id", type_id);
		con_value.put("template_name", temp_name);
		con_value.put("client_name", client_name);
		con_value.put("address", address);
		con_value.put("notes", notes);
		con_value.put("creation_date", creation_date);
		con_value.put("temp_id", temp_id);
		con_value.put("cust_id", cust_id);
		con_value.put("auditor_signee_name", auditor_signee_name);
		con_value.put("auditor_signee_image", auditor_signee_image);
		con_value.put("onsite_signee_name", onsite_signee_name);
		con_value.put("onsite_signee_image", onsite_signee_image);
		con_value.put("export_version", export_version);
		con_value.put("export", export);
		con_value.put("paragraph", paragrph);
		con_value.put("heading", heading);
		con_value.put("is_exported", is_exported);
		con_value.put("show_footer", show_footer);
		con_value.put("cat_id", cat_id);
		long i = db.insert("audit_master", null, con_value);
		return i;
	}

	/**
	 * Rewrites every column, cust_id included, of the audit chosen by audit_id. Returns rows
	 * changed.
	 */
	public long UpdateAuditMasters(String adt_id, String type_id,
			String temp_name, String client_name, String address, String notes,
			String creation_date, int temp_id, String cust_id,
			String auditor_signee_name, String auditor_signee_image,
			String onsite_signee_name, String onsite_signee_image,
			int export_version, String export, String paragrph, String heading,
			int is_exported, String show_footer, int cat_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("type_id", type_id);
		con_value.put("template_name", temp_name);
		con_value.put("client_name", client_name);
		con_value.put("address", address);
		con_value.put("notes", notes);
		con_value.put("creation_date", creation_date);
		con_value.put("temp_id", temp_id);
		con_value.put("cust_id", cust_id);
		con_value.put("auditor_signee_name", auditor_signee_name);
		con_value.put("auditor_signee_image", auditor_signee_image);
		con_value.put("onsite_signee_name", onsite_signee_name);
		con_value.put("onsite_signee_image", onsite_signee_image);
		con_value.put("export_version", export_version);
		con_value.put("export", export);
		con_value.put("paragraph", paragrph);
		con_value.put("heading", heading);
		con_value.put("is_exported", is_exported);
		con_value.put("show_footer", show_footer);
		con_value.put("cat_id", cat_id);

		long i = db.update("audit_master", con_value, "audit_id=?",
				new String[] { adt_id });
		return i;
	}

	/**
	 * Audits in one category, newest first. Each insert assigns audit_id one above the current
	 * maximum, so descending ids put the latest audits on top.
	 */
	public Cursor SelectAllAuditMaster(String cat_id) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT audit_id,address,client_name,creation_date,template_name,notes,temp_id"
								+ " FROM audit_master WHERE cat_id=? order by audit_id desc ",
						new String[] { cat_id });
		return cur;
	}

	/**
	 * The two signer names and signature images of one audit.
	 */
	public Cursor SelectAuditBottomSign(String audit_id) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT auditor_signee_name,auditor_signee_image,onsite_signee_name,onsite_signee_image"
								+ " FROM audit_master WHERE audit_id=?",
						new String[] { audit_id });
		return cur;
	}

	/**
	 * Report fields of one audit, in this order: address, client_name, creation_date,
	 * template_name, notes, the four signature columns, and show_footer.
	 */
	public Cursor SelectAllAuditMasters(String audit_id) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT address,client_name,creation_date,template_name,notes,auditor_signee_name,auditor_signee_image,onsite_signee_name,onsite_signee_image,show_footer"
								+ " FROM audit_master WHERE audit_id=?",
						new String[] { audit_id });
		return cur;
	}

	/**
	 * Same field set as UpdateAuditMasters, but the row is chosen by cust_id instead of audit_id.
	 * Every audit sharing that cust_id is rewritten, and cust_id itself does not change.
	 */
	public long UpdateAuditMaster(String type_id, String temp_name,
			String client_name, String address, String notes,
			String creation_date, int temp_id, String cust_id,
			String auditor_signee_name, String auditor_signee_image,
			String onsite_signee_name, String onsite_signee_image,
			int export_version, String export, String paragrph, String heading,
			int is_exported, String show_footer, int cat_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("type_id", type_id);
		con_value.put("template_name", temp_name);
		con_value.put("client_name", client_name);
		con_value.put("address", address);
		con_value.put("notes", notes);
		con_value.put("creation_date", creation_date);
		con_value.put("temp_id", temp_id);
		con_value.put("auditor_signee_name", auditor_signee_name);
		con_value.put("auditor_signee_image", auditor_signee_image);
		con_value.put("onsite_signee_name", onsite_signee_name);
		con_value.put("onsite_signee_image", onsite_signee_image);
		con_value.put("export_version", export_version);
		con_value.put("export", export);
		con_value.put("paragraph", paragrph);
		con_value.put("heading", heading);
		con_value.put("is_exported", is_exported);
		con_value.put("show_footer", show_footer);
		con_value.put("cat_id", cat_id);
		long i = db.update("audit_master", con_value, "cust_id=?",
				new String[] { cust_id });
		return i;
	}

	/**
	 * Removes only the audit header. Its answers and actions go with deleteAnswerIds and
	 * deleterowAction for the same id. answer_images rows are keyed by answer_id and need
	 * deleteAnswer_Image for each answer.
	 */
	public void deleteAuditRow(String id) {

		SQLiteDatabase db = getWritableDatabase();
		long l = db.delete("audit_master", "audit_id=?", new String[] { id });

	}

	/**
	 * Deletes every audit_questions row whose audit_id matches.
	 */
	public void deleteAnswerIds(String id) {
		SQLiteDatabase db = getWritableDatabase();
		long l = db
				.delete("audit_questions", "audit_id=?", new String[] { id });
	}

	/**
	 * Deletes one template row by template_id; only template_master is touched.
	 */
	public void deleteRow(String id) {

		SQLiteDatabase db = getWritableDatabase();
		long l = db
				.delete("template_master", "template_id=?", new String[] { id });

	}

	/**
	 * Adds a settings row, with app_id assigned by SQLite. editInsertVersion edits only app_id 1,
	 * the first row inserted into an empty table.
	 */
	public long insertVersion1(String heading, String para, String type,
			String key, String is_subscribed, String email_subject,
			String version2) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("heading", heading);
		con_value.put("paragraph", para);
		con_value.put("key", key);
		con_value.put("is_subscribed", is_subscribed);
		con_value.put("version", version2);
		con_value.put("type", type);
		con_value.put("email_subject", email_subject);
		long i = db.insert("version", null, con_value);
		return i;
	}

	public Cursor selectVersion1(String app_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT heading,paragraph,email_subject FROM version WHERE app_id=?",
						new String[] { app_id });
		return cur;

	}

	/**
	 * Updates heading and paragraph of the settings row with the given app_id.
	 */
	public long updateVersion1(String app_id, String head, String para) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("heading", head);
		con_value.put("paragraph", para);
		long i = db.update("version", con_value, "app_id=?",
				new String[] { app_id });
		return i;
	}

	/**
	 * Changes the e-mail subject of app_id 1 only. Returns 0 if that row was never created.
	 */
	public long editInsertVersion(String email_sub) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("email_subject", email_sub);
		long i = db.update("version", con_value, "app_id=?",
				new String[] { "1" });
		return i;
	}

	/**
	 * First step of building a long answer list: inserts the header and returns its longer_id, or
	 * -1. saveLongerValue takes that id to attach the entries.
	 */
	public long saveLongAnsAdd(String ans, int is_custom) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("title", ans);
		con_value.put("is_custome", is_custom);
		long i = db.insert("is_longer", null, con_value);
		return i;
	}

	/**
	 * Sets title and is_custome of one long list by longer_id.
	 */
	public long saveLongAnsUpdate(String ans, int is_custom, String bndl_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("title", ans);
		con_value.put("is_custome", is_custom);
		long i = db.update("is_longer", con_value, "longer_id=?",
				new String[] { bndl_id });
		return i;
	}

	/**
	 * Short-list counterpart of saveLongAnsAdd. Returns the new answer_master_id, which the
	 * saveShortAnsValue overloads take as the list id.
	 */
	public long saveShortAnsAdd(String ans) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer_title", ans);
		long i = db.insert("answer_master", null, con_value);
		return i;
	}

	/**
	 * Like saveLongAnsAdd but leaves is_custome NULL. In SQL comparisons, NULL differs from 0:
	 * neither = 0 nor = 1 matches it.
	 */
	public long saveLongAAnsAdd(String ans) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("title", ans);
		long i = db.insert("is_longer", null, con_value);
		return i;
	}


	/**
	 * title and longer_id of every long list, unsorted.
	 */
	public Cursor selectLongAnsListName() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("is_longer", new String[] { "title", "longer_id" },
				null, null, null, null, null);
		return cur;

	}

	public Cursor selectLongAnsListNameSec(String lng_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery(
				"SELECT longer_id,title FROM is_longer WHERE longer_id=?",
				new String[] { lng_id });
		return cur;

	}
	
	
	/**
	 * Exact, case-sensitive title match. Titles are not unique, so several rows can come back.
	 */
	public Cursor selectLongAnsList(String title) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT longer_id, title FROM is_longer WHERE title=?",
						new String[] { title });
		return cur;

	}

	public Cursor selectShortAnsListName() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("answer_master", new String[] { "answer_title",
				"answer_master_id" }, null, null, null, null, null);
		return cur;

	}

	public Cursor selectShortAnsListName(String id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer_title FROM answer_master WHERE answer_master_id=?",
						new String[] { id });
		return cur;
	}

	/**
	 * Short-list version of selectLongAnsList: exact answer_title match, possibly several rows.
	 */
	public Cursor selectAllanswer_master(String title) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer_master_id ,answer_title FROM answer_master WHERE answer_title=? ",
						new String[] { title });
		return cur;

	}

	/**
	 * Replaces a list's entries by delete then insert. All rows with longer_id bndl_id go, then
	 * one row per answer is added with description ans. New rows get new longer_answer_id values,
	 * so ids read before the call no longer exist. Returns the id of the last inserted row, or 0
	 * when answers is empty, in which case the list ends with no entries.
	 */
	public long saveLongerValueUpdate(ArrayList<String> answers, String ans,
			String bndl_id, ArrayList<String> longr_ansid, int ans_colsize) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		long k = 0;
		int count = 1;
		db.delete("longer_answer_value", "longer_id=?", new String[] { bndl_id });
		for (int i = 0; i < answers.size(); i++) {
			con_value.put("longer_id", bndl_id);
			con_value.put("description", ans);
			con_value.put("answer", answers.get(i));
			k = db.insert("longer_answer_value", null, con_value);
			count++;

		}
		return k;
	}

	/**
	 * Appends one entry without removing anything. description is a single space, not empty or
	 * NULL.
	 */
	public long saveLongerValueupld(String answers, String bndl_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("longer_id", bndl_id);
		con_value.put("description", " ");
		con_value.put("answer", answers);
		return db.insert("longer_answer_value", null, con_value);

	}

	/**
	 * Overwrites entries in place by position. The i-th answer goes to the i-th existing row of
	 * the list ordered by longer_answer_id, chosen by the subquery with LIMIT 1 OFFSET i. Example:
	 * rows 7, 9 and 12 with answers [a, b] set 7 to a and 9 to b and leave 12 alone. A third
	 * answer with only two rows finds nothing at OFFSET 2, so it is dropped. Ids are kept, unlike
	 * the delete-and-insert variants. The title is updated last.
	 */
	public void saveLongAnsAddupdate(ArrayList<String> answers, String id,
			String ans) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		ContentValues con2 = new ContentValues();
		con2.put("title", ans);
		for (int i = 0; i < answers.size(); i++) {
			con_value.put("answer", answers.get(i));
			db.update("longer_answer_value", con_value,
					"longer_answer_id=(SELECT longer_answer_id FROM longer_answer_value"
							+ " WHERE longer_id=? ORDER BY longer_answer_id LIMIT 1 OFFSET ?)",
					new String[] { id, String.valueOf(i) });
		}
		db.update("is_longer", con2, "longer_id=?", new String[] { id });

	}

	/**
	 * Inserts one entry per answer under last_id, each with the same description. Nothing is
	 * deleted first, so two calls for one list double its entries.
	 */
	public void saveLongerValue(ArrayList<String> answers, String ans,
			long last_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		for (int i = 0; i < answers.size(); i++) {
			con_value.put("longer_id", last_id);
			con_value.put("answer", answers.get(i));
			con_value.put("description", ans);
			db.insert("longer_answer_value", null, con_value);
		}
	}

	/**
	 * Updates entries by explicit id: answers.get(i) goes to row longr_ansid.get(i) within list
	 * bndl_id. The extra longer_id condition means an id from another list matches nothing.
	 * longr_ansid needs at least answers.size() items, or get throws IndexOutOfBoundsException.
	 * Returns the count from the last update only (1 or 0), and 0 for an empty list.
	 */
	public long saveLongerValueUpdate(ArrayList<String> answers, String ans,
			String bndl_id, ArrayList<String> longr_ansid) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		long k = 0;

		for (int i = 0; i < answers.size(); i++) {

			con_value.put("answer", answers.get(i));

			k = db.update(
					"longer_answer_value",
					con_value,
					"longer_answer_id=? and longer_id=?",
					new String[] { longr_ansid.get(i), bndl_id });

		}
		return k;
	}

	/**
	 * Entries of one list as answer then longer_answer_id, unsorted.
	 */
	public Cursor EditLongerData(String lng_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer,longer_answer_id FROM longer_answer_value WHERE longer_id=?",
						new String[] { lng_id });
		return cur;
	}

	/**
	 * Every long-list entry across all lists, as answer then longer_answer_id.
	 */
	public Cursor EditLongerData() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer,longer_answer_id FROM longer_answer_value",
						null);
		return cur;
	}

	/**
	 * Adds entries to a short answer list, each with the literal color red and the shared
	 * description. Nothing is removed first.
	 */
	public void saveShortAnsValue(ArrayList<String> answers, String ans,
			long last_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		for (int i = 0; i < answers.size(); i++) {
			con_value.put("answer_master_id", last_id);
			con_value.put("answer", answers.get(i));
			con_value.put("description", ans);
			con_value.put("color", "red");
			db.insert("answer_value", null, con_value);
		}
	}

	/**
	 * Replaces all entries of a list: deletes by longer_id, then inserts each answer. description
	 * is not set, so the new rows hold NULL there. An empty answers list leaves the list with no
	 * entries.
	 */
	public void saveLongAnsAddupdate(ArrayList<String> answers, String id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		db.delete("longer_answer_value", "longer_id=?", new String[] { id });
		for (int i = 0; i < answers.size(); i++) {
			con_value.put("longer_id", id);
			con_value.put("answer", answers.get(i));
			db.insert("longer_answer_value", null, con_value);
		}
	}

	/**
	 * Adds a question to the template being edited. The row has no key column, so later edits find
	 * it by template_id and sr_no, and keeping sr_no unique per template is up to the caller.
	 */
	public long insertTempQuestions(int temp_id, String Q_type, String desc,
			int sr_no, String answer_type_ref, int max_qustion) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("template_id", temp_id);
		con_value.put("question_type", Q_type);
		con_value.put("description", desc);
		con_value.put("sr_no", sr_no);
		con_value.put("answer_type_ref", answer_type_ref);
		con_value.put("max_qustion", 35);
		long i = db.insert("tmp_questions", null, con_value);
		return i;
	}

	/**
	 * Adds one answered question to an audit and returns its answer_id. That id is the key for
	 * row_action, answer_images and the answer_id-based update methods below. The answer_type_ref
	 * argument is stored in ans_type_ref.
	 */
	public long insertAuditQuestions(int audit_id, String Q_type, String desc,
			int sr_no, String answer, String answer_desc, String ans_media,
			String answer_type_ref, String row_unq_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("audit_id", audit_id);
		con_value.put("question_type", Q_type);
		con_value.put("description", desc);
		con_value.put("sr_no", sr_no);
		con_value.put("answer", answer);
		con_value.put("answer_desc", answer_desc);
		con_value.put("ans_media", ans_media);
		con_value.put("ans_type_ref", answer_type_ref);
		con_value.put("row_unique_id", row_unq_id);
		long i = db.insert("audit_questions", null, con_value);
		return i;
	}

	
	/**
	 * Changes ans_type_ref only when the row's answer is exactly one space. Any other answer,
	 * including an empty string or NULL, matches nothing, and 0 is returned.
	 */
	public long updateShortAnstypRef(String ans_id, String Ans_typ_ref){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("ans_type_ref",Ans_typ_ref);
		long i = db.update("audit_questions", cv, "answer_id=? and answer=?", new String[] { ans_id," "});
		return i;
	}
	/**
	 * Sets answer and ans_type_ref together for one answer_id; the third argument is the new
	 * ans_type_ref.
	 */
	public long updateAuditQstn(String answer, String ans_id,
			String ans_idd) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer", answer);
		con_value.put("ans_type_ref", ans_idd);
		long i = db.update("audit_questions", con_value, "answer_id=?",
				new String[] { ans_id});
		return i;
	}

	public void deleteAuditQstn(String id) {
		SQLiteDatabase db = getWritableDatabase();
		long i = db.delete("audit_questions", "answer_id=?",
				new String[] { id });

	}

	/**
	 * Changes only the answer text of one answer_id.
	 */
	public long update_Audit_qstn_answer(String answer, String answer_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("answer", answer);
		long i = db.update("audit_questions", cv, "answer_id=?",
				new String[] { answer_id });
		return i;
	}

	/**
	 * All answer_id values of one audit, unsorted.
	 */
	public Cursor SelectAllAnsIds(String audit_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer_id FROM audit_questions WHERE audit_id=?",
						new String[] { audit_id });
		return cur;
	}

	/**
	 * One answer's columns in the order description, answer, answer_desc, question_type,
	 * ans_type_ref.
	 */
	public Cursor SelectAuditQstnData(String answer_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT  description,answer,answer_desc,question_type , ans_type_ref FROM audit_questions WHERE answer_id=?",
						new String[] { answer_id });
		return cur;

	}

	/**
	 * SELECT * returns columns in table order: answer_id 0, audit_id 1, question_type 2,
	 * description 3, sr_no 4, answer 5, answer_desc 6, ans_media 7, ans_type_ref 8, row_unique_id
	 * 9. There is no ORDER BY, so sr_no, not cursor position, gives question order.
	 */
	public Cursor SelectAllAuditQstnData(String audit_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("SELECT  * FROM audit_questions WHERE audit_id=?",
				new String[] { audit_id });
		return cur;

	}
	/**
	 * Same column order as SelectAllAuditQstnData, for a single answer_id.
	 */
	public Cursor SelectmyAllAuditQstnData(String ans_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("SELECT  * FROM audit_questions WHERE answer_id=?",
				new String[] { ans_id });
		return cur;

	}
	

	/**
	 * Moves an answer to another audit by rewriting its audit_id.
	 */
	public long update_Audit_qstn(String answer_id, String Audit_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("audit_id", Audit_id);
		long i = db.update("audit_questions", cv, "answer_id=?",
				new String[] { answer_id });
		return i;
	}

	/**
	 * Changes only answer_desc of one answer_id.
	 */
	public long update_Audit_qstnAnswerDesc(String answer_desc, String answer_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("answer_desc", answer_desc);
		long i = db.update("audit_questions", cv, "answer_id=?",
				new String[] { answer_id });
		return i;
	}

	/**
	 * Questions of a template with no ORDER BY, so rows are not guaranteed to come back in sr_no
	 * order. SelectTempQstnAll runs the same query.
	 */
	public Cursor SelectTempQType(String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT question_type,description,sr_no,answer_type_ref FROM tmp_questions WHERE template_id=?",
						new String[] { temp_id });
		return cur;
	}

	/**
	 * Changes the question text at (template_id, sr_no); every row sharing that pair changes.
	 */
	public long UpdateTempQuestions(String temp_id, String sr_no, String desc) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("description", desc);
		long i = db.update("tmp_questions", con_value,
				"template_id=? and sr_no=?", new String[] { temp_id, sr_no });
		return i;
	}

	/**
	 * sr_no values of a template's questions, unsorted.
	 */
	public Cursor SelectTempQID(String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery(
				"SELECT sr_no FROM tmp_questions WHERE template_id=?",
				new String[] { temp_id });
		return cur;
	}

	public Cursor SelectTempQstnAll(String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT question_type,description,sr_no,answer_type_ref FROM tmp_questions WHERE template_id=?",
						new String[] { temp_id });
		return cur;
	}

	public Cursor SelectQtype(String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery(
				"SELECT question_type FROM tmp_questions WHERE template_id=?",
				new String[] { temp_id });
		return cur;
	}

	/**
	 * Removes the question rows at one (template_id, sr_no). The remaining sr_no values are not
	 * renumbered, so gaps remain.
	 */
	public void deleteTempsr_no(String id, String sr_no) {
		SQLiteDatabase db = getWritableDatabase();
		long l = db.delete("tmp_questions", "template_id=? and sr_no=?",
				new String[] { id, sr_no });

	}

	/**
	 * An update, not an insert: rewrites description for rows already at that pair, writing back
	 * template_id and sr_no unchanged. Returns 0 when no such question exists.
	 */
	public long insertEditedData(String temp_id, String desc, String sr_no) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("template_id", temp_id);
		con_value.put("description", desc);
		con_value.put("sr_no", sr_no);
		long i = db.update("tmp_questions", con_value,
				"template_id=? and sr_no=?", new String[] { temp_id, sr_no });
		return i;
	}

	/**
	 * Drops every draft question of a template and returns how many were removed.
	 */
	public long deleteOnBAckPress(String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		long i = db.delete("tmp_questions", "template_id=?",
				new String[] { temp_id });
		return i;

	}

	// saves and get the image from db
	public long insert(String string) {
		// Stores one signature image string in sign and returns its id, the key that selectImage
		// takes.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("image", string);
		long i = db.insert("sign", null, cv);
		return i;
	}

	public Cursor selectImage(String imgg) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("SELECT image FROM sign WHERE id=?",
				new String[] { imgg });
		return cur;
	}

	/**
	 * Saves a heading and paragraph for one (temp_id, sr_no); updateHeadPara edits the same pair
	 * later.
	 */
	public long insertHeadPara(String temp_id, String sr_no, String head,
			String para) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("temp_id", temp_id);
		cv.put("sr_no", sr_no);
		cv.put("head", head);
		cv.put("para", para);
		long i = db.insert("headpara", null, cv);
		return i;
	}

	/**
	 * Reads from tmp_questions, not headpara: the description and answer_type_ref of the question
	 * at (template_id, sr_no).
	 */
	public Cursor SelectHeadPara(String temp_id, String sr_no) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT description,answer_type_ref FROM tmp_questions WHERE template_id=? and sr_no=?",
						new String[] { temp_id, sr_no });
		return cur;

	}

	/**
	 * Rewrites head and para at (temp_id, sr_no). Returns 0 when insertHeadPara has not run for
	 * that pair.
	 */
	public long updateHeadPara(String temp_id, String sr_no, String head,
			String para) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("temp_id", temp_id);
		cv.put("sr_no", sr_no);
		cv.put("head", head);
		cv.put("para", para);
		long i = db.update("headpara", cv, "temp_id=? and sr_no=?",
				new String[] { temp_id, sr_no });
		return i;
	}

	/**
	 * Writes head into description and para into answer_type_ref for the question at (template_id,
	 * sr_no). saveLongAnsRef issues the same statement.
	 */
	public long UpdateSaveLongAnsRef(String sr_no, String head, String para,
			String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("description", head);
		cv.put("answer_type_ref", para);
		long i = db.update("tmp_questions", cv, "template_id=? and sr_no=?",
				new String[] { temp_id, sr_no });
		return i;
	}

	// insert row action
	public long insertRow_action(String ans_id, String act_type,
			String issue_detail, String action_taken, String prvnt_act,
			String res_per, String closed_date, String Audit_id) {
		// Records a corrective action against one answer_id and audit and returns its action_id.
		// closed_date is stored as the text passed.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("answer_id", ans_id);
		cv.put("action_type", act_type);
		cv.put("issues", issue_detail);
		cv.put("action_taken", action_taken);
		cv.put("prevent_action", prvnt_act);
		cv.put("responsible_person", res_per);
		cv.put("closed_date", closed_date);
		cv.put("audit_id", Audit_id);
		long i = db.insert("row_action", null, cv);
		return i;
	}

	/**
	 * Moves an action to another audit by action_id.
	 */
	public long updateRow_action(String action_id, String Audit_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("audit_id", Audit_id);
		long i = db.update("row_action", cv, "action_id=?",
				new String[] { action_id });
		return i;
	}
	/**
	 * Deletes all actions of one audit, matched on audit_id.
	 */
	public void deleterowAction(String adt_id) {
		SQLiteDatabase db = getWritableDatabase();
		long l = db.delete("row_action", "audit_id=?", new String[] { adt_id });
	}

	/**
	 * Action details for one answer, without action_id; selectRowActionn returns the ids.
	 */
	public Cursor selectRowAction(String answer_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT action_type,issues,action_taken,prevent_action,responsible_person,closed_date"
								+ " FROM row_action WHERE answer_id=?",
						new String[] { answer_id });
		return cur;
	}

	/**
	 * Keyed on answer_id, so every action recorded for that answer receives the same six values.
	 */
	public long updateRow_actionData(String ans_id, String act_type,
			String issue_detail, String action_taken, String prvnt_act,
			String res_per, String closed_date) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("action_type", act_type);
		cv.put("issues", issue_detail);
		cv.put("action_taken", action_taken);
		cv.put("prevent_action", prvnt_act);
		cv.put("responsible_person", res_per);
		cv.put("closed_date", closed_date);
		long i = db.update("row_action", cv, "answer_id=?",
				new String[] { ans_id });
		return i;
	}

	/**
	 * Entries of one short list as answer, description, color, answer_id.
	 */
	public Cursor EditshortData(String lng_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer,description,color,answer_id FROM answer_value WHERE answer_master_id=?",
						new String[] { lng_id });
		return cur;
	}

	/**
	 * The answer_master_id of the list that contains one entry.
	 */
	public Cursor EditAnsMasterId(String ans_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer_master_id  FROM answer_value WHERE answer_id=?",
						new String[] { ans_id });
		return cur;
	}

	public Cursor MyshortAnsIdData(String answer_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer,description,color FROM answer_value WHERE answer_id=?",
						new String[] { answer_id });
		return cur;
	}

	public Cursor EditshortData() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT answer,description,color,answer_id FROM answer_value",
						null);
		return cur;
	}

	/**
	 * Adds entries with a description and color for each. description needs at least
	 * answers.size() items. An empty color list gives every entry ffffff; a non-empty one must be
	 * at least as long as answers, or get throws IndexOutOfBoundsException. Nothing is deleted
	 * first.
	 */
	public void saveShortAnsValue(ArrayList<String> answers,
			ArrayList<String> description, ArrayList<String> color_value,
			long last_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		for (int i = 0; i < answers.size(); i++) {
			con_value.put("answer_master_id", last_id);
			con_value.put("answer", answers.get(i));
			con_value.put("description", description.get(i));
			if (color_value.size() <= 0) {
				con_value.put("color", "ffffff");
			} else {
				con_value.put("color", color_value.get(i));
			}

			db.insert("answer_value", null, con_value);
		}
	}

	/**
	 * Deletes one long-list entry; only its longer_answer_id selects the row.
	 */
	public void deleteSpecialBtn(String bndl_id, String iD) {
		SQLiteDatabase db = getWritableDatabase();
		long i = db.delete("longer_answer_value", "longer_answer_id=?",
				new String[] { iD });
	}

	/**
	 * Deletes one short-list entry; only its answer_id in answer_value selects the row.
	 */
	public void deleteSpecialBtn2(String bndl_id, String iD) {
		SQLiteDatabase db = getWritableDatabase();
		long i = db.delete("answer_value", "answer_id=?", new String[] { iD });
	}

	/**
	 * Deletes the long list header, then all its entries by longer_id.
	 */
	public void deletelongAnsListITem(String id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("is_longer", "longer_id=?", new String[] { id });
		long i = db.delete("longer_answer_value", "longer_id=?",
				new String[] { id });
	}

	/**
	 * Deletes the short list header, then all its entries by answer_master_id.
	 */
	public void deleteShortAnsListITem(String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("answer_master", "answer_master_id=?",
				new String[] { temp_id });
		db.delete("answer_value", "answer_master_id=?",
				new String[] { temp_id });
	}

	/**
	 * Replace-all for a short list: deletes the entries of bndl_id, then inserts each answer with
	 * its description and the color red. description must be at least as long as answer_list.
	 * Returns the last inserted answer_id, or 0 when answer_list is empty.
	 */
	public long saveshortValueUpdate(ArrayList<String> answer_list, String ans,
			String bndl_id, ArrayList<String> description) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		long k = 0;
		int count = 1;

		db.delete("answer_value", "answer_master_id=?", new String[] { bndl_id });
		for (int i = 0; i < answer_list.size(); i++) {
			con_value.put("answer_master_id", bndl_id);
			con_value.put("description", description.get(i));
			con_value.put("answer", answer_list.get(i));
			con_value.put("color", "red");
			k = db.insert("answer_value", null, con_value);
			count++;

		}
		return k;
	}

	/**
	 * Writes qstn_ref_id into answer_type_ref for the question at (template_id, sr_no).
	 * selectshortanswer and selectlonganswer take an answer_type_ref value and match it against a
	 * list id.
	 */
	public long saveShortAns(String sr_no, String qstn_ref_id, String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer_type_ref", qstn_ref_id);
		long i = db.update("tmp_questions", con_value,
				"template_id=? and sr_no=?", new String[] { temp_id, sr_no });
		return i;

	}

	public long saveLongAnsRef(String sr_no, String head, String para,
			String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("description", head);
		con_value.put("answer_type_ref", para);
		long i = db.update("tmp_questions", con_value,
				"template_id=? and sr_no=?", new String[] { temp_id, sr_no });
		return i;
	}

	/**
	 * saveUploadedAnsRef and saveLongAnsRefBtn run the same update as this method and
	 * saveShortAns: each writes its second argument into answer_type_ref at (template_id, sr_no).
	 */
	public long saveDateTimeAnsRef(String sr_no, String DateTime, String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer_type_ref", DateTime);
		long i = db.update("tmp_questions", con_value,
				"template_id=? and sr_no=?", new String[] { temp_id, sr_no });
		return i;
	}

	public long saveUploadedAnsRef(String sr_no, String Ans_ref, String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer_type_ref", Ans_ref);
		long i = db.update("tmp_questions", con_value,
				"template_id=? and sr_no=?", new String[] { temp_id, sr_no });
		return i;
	}

	public long saveLongAnsRefBtn(String sr_no, String ref_id, String temp_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer_type_ref", ref_id);
		long i = db.update("tmp_questions", con_value,
				"template_id=? and sr_no=?", new String[] { temp_id, sr_no });
		return i;
	}

	/**
	 * Adds one image name for an answer; one answer can have many image rows.
	 */
	public long insertAnwerImage(String answer_id, String img_name) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("answer_id", answer_id);
		cv.put("image", img_name);
		long i = db.insert("answer_images", null, cv);
		return i;
	}

	public Cursor selectAnswerImage(String id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery("SELECT image FROM answer_images WHERE answer_id=? ",
						new String[] { id });
		return cur;
	}

	/**
	 * Removes every image row of one answer.
	 */
	public void deleteAnswer_Image(String ans_id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("answer_images", "answer_id=?", new String[] { ans_id });
	}

	/**
	 * Removes rows by image name across all answers, so an image shared by two answers disappears
	 * from both.
	 */
	public void deleteCamera_Image(String image_name) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("answer_images", "image=?", new String[] { image_name });

	}

	/**
	 * Renames a short answer list by answer_master_id.
	 */
	public void saveShortAnsUpdate(String ans, String bndl_id) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer_title", ans);
		long l = db.update("answer_master", con_value, "answer_master_id=?",
				new String[] { bndl_id });

	}

	/**
	 * Replace-all with a color for each entry. description1 and color_value1 each need at least
	 * answer_list1.size() items. Returns the last inserted answer_id, or 0 for an empty list,
	 * which leaves the list with no entries.
	 */
	public long saveshortValueUpdate(ArrayList<String> answer_list1,
			String ans, String bndl_id, ArrayList<String> description1,
			ArrayList<String> color_value1) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		long k = 0;
		int count = 1;
		db.delete("answer_value", "answer_master_id=?", new String[] { bndl_id });

		for (int i = 0; i < answer_list1.size(); i++) {
			con_value.put("answer_master_id", bndl_id);
			con_value.put("description", description1.get(i));
			con_value.put("answer", answer_list1.get(i));
			con_value.put("color", color_value1.get(i));
			k = db.insert("answer_value", null, con_value);
			count++;

		}
		return k;

	}

	/**
	 * Deletes one long-list entry whose longer_answer_id equals pos.
	 */
	public void deleteForLongCol(String bndl_id, String pos) {

		SQLiteDatabase db = getWritableDatabase();
		db.delete("longer_answer_value", "longer_answer_id=?",
				new String[] { pos });

	}

	/**
	 * Creates tmp_master. When the table already exists, execSQL throws and the exception is
	 * swallowed, so repeat calls have no effect.
	 */
	public void CreateTable() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL(tmp_master);
		} catch (Exception e) {
			// table already exists
		}
	}

	/**
	 * Deletes only the row with template_id 1, not the table; other rows remain. Errors such as a
	 * missing table are swallowed.
	 */
	public void DropCreate() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("tmp_master", "template_id=?", new String[] { "1" });
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Creates template_questions. A repeat call throws inside and is swallowed.
	 */
	public void CreateTablTemplateQstn() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL(template_questions);
		} catch (Exception e) {
			// table already exists
		}
	}

	/**
	 * Empties template_questions but keeps the table; errors are swallowed.
	 */
	public void DropCreateTmpltQstn() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete("template_questions", null, null);
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * sr_no arrives as a String and is stored under the column's integer affinity. A numeric
	 * string such as "3" becomes the integer 3, while non-numeric text stays text.
	 */
	public long insertTemplateQuestions(int temp_id, String Q_type,
			String desc, String sr_no, String answer_type_ref, int max_qustion) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("template_id", temp_id);
		con_value.put("question_type", Q_type);
		con_value.put("description", desc);
		con_value.put("sr_no", sr_no);
		con_value.put("answer_type_ref", answer_type_ref);
		con_value.put("max_qustion", 35);
		long i = db.insert("template_questions", null, con_value);
		return i;
	}

	/**
	 * Every row and column of template_questions, unsorted.
	 */
	public Cursor SelectTemplateQType() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("template_questions", null, null, null, null,
				null, null);
		return cur;
	}

	/**
	 * All short list headers, with columns answer_master_id and answer_title.
	 */
	public Cursor selectAllAnsId() {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("answer_master", null, null, null, null, null,
				null);
		return cur;

	}

	/**
	 * All columns of one list's entries: answer_id, answer_master_id, answer, description, color.
	 */
	public Cursor selectShortValuesColr(String id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"SELECT * FROM answer_value WHERE answer_master_id=? ",
						new String[] { id });
		return cur;

	}

	/**
	 * All columns of one audit's actions: action_id, answer_id, action_type, issues, action_taken,
	 * prevent_action, responsible_person, closed_date, audit_id.
	 */
	public Cursor selectRowActionData(String Audit_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("SELECT * FROM row_action WHERE audit_id=?",
				new String[] { Audit_id });
		return cur;
	}

	public Cursor selectAllLongId() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("is_longer", null, null, null, null, null, null);
		return cur;

	}

	/**
	 * All columns of one list's entries: longer_answer_id, longer_id, answer, description.
	 */
	public Cursor selectLongAnsVals(String id) {

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery(
				"SELECT * FROM longer_answer_value WHERE longer_id=? ",
				new String[] { id });
		return cur;
	}

	/**
	 * Color.parseColor needs color to be six or eight hex digits once '#' is prepended, and
	 * otherwise throws IllegalArgumentException before anything is inserted. The stored value is
	 * the returned int, with full alpha for six digits. Example: ff0000 becomes #ff0000, which is
	 * 0xFFFF0000, and is stored as the text -65536 under the column's text affinity.
	 */
	public void saveShortAnsValue(String value, String color,
			String discription, String id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("answer_master_id", id);
		con_value.put("answer", value);
		con_value.put("description", discription);
		con_value.put("color", Color.parseColor("#" + color));
		db.insert("answer_value", null, con_value);
	}

	/**
	 * Questions of one template from template_questions. tempid is concatenated as a number.
	 */
	public Cursor SelectTemplateQType(int tempid) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM template_questions WHERE template_id=" + tempid,
				null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	/**
	 * Inner join of a list header with its entries; a header with no entries yields no rows.
	 * answer_master_id appears twice, giving column order answer_master_id 0, answer_title 1,
	 * answer_id 2, answer_master_id 3, answer 4, description 5, color 6. The join condition makes
	 * both copies equal, so whichever copy getColumnIndex picks gives the same value.
	 */
	public Cursor selectshortanswer(String answer_type_ref) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"select * from answer_master am join answer_value av on am.answer_master_id = av.answer_master_id where av.answer_master_id =?",
						new String[] { answer_type_ref });
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	/**
	 * Long-list counterpart of selectshortanswer, with columns longer_id 0, title 1, is_custome 2,
	 * longer_answer_id 3, longer_id 4, answer 5, description 6. Unlike selectshortanswer, the
	 * cursor is not moved to the first row.
	 */
	public Cursor selectlonganswer(String answer_type_ref) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db
				.rawQuery(
						"select * from is_longer lm join longer_answer_value lav on lm.longer_id = lav.longer_id where lav.longer_id =?",
						new String[] { answer_type_ref });
		return cur;

	}

	/**
	 * Ids of the actions on one answer; an empty cursor means none exist yet.
	 */
	public Cursor selectRowActionn(String answer_id) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery(
				"SELECT action_id FROM row_action WHERE answer_id=?",
				new String[] { answer_id });
		return cur;
	}

	// inserting values and getting values from web_connect
	public void insert_connect_online(String user_name, String password,
			String id) {
		// Stores a login under an explicit connect_id. If that id is already present, insert fails
		// without throwing and the old row stays.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues con_value = new ContentValues();
		con_value.put("email", user_name);
		con_value.put("connect_id", id);
		con_value.put("password", password);
		db.insert("web_connect", null, con_value);
	}

	/**
	 * onCreate already creates web_connect, so on a normally created database execSQL throws here
	 * and the exception is swallowed.
	 */
	public void CreateWeb_Connect() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL(Connect_online);
		} catch (Exception e) {
			// table already exists
		}

	}

	/**
	 * Removes all stored logins but keeps the table.
	 */
	public void DropWebConnect() {
		SQLiteDatabase db = getWritableDatabase();

		try {

			db.delete("web_connect", null, null);

		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Every stored login with columns connect_id, email, password.
	 */
	public Cursor selectOnlineData() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.query("web_connect", null, null, null, null, null, null);
		return cur;

	}

}
