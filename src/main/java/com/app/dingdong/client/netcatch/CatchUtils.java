/*
 * Reports and clears the app's local caches: the Realm file holding stored API responses, and the
 * image loader's disk cache. getAllCatch adds both sizes and formats them for display, and
 * deleteAllCatch clears images first, then the Realm file. The remaining static methods forward
 * keyed reads, writes and deletes to RealmUtils. The Realm file path is built from
 * RealmUtils.realmName, so both classes must agree on that name.
 */
package com.app.dingdong.client.netcatch;

import android.content.Context;
import android.util.Log;

import com.app.dingdong.client.application.DDApplication;
import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.util.FileUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CatchUtils {
	/**
	 * Taken when the class loads, so DDApplication.getInstance() must already be set by then.
	 */
	private static Context mContext = DDApplication.getInstance().getBaseContext();

	/**
	 * Full URLs (base URL plus script name), filled once by the static block. The list is public
	 * and mutable.
	 */
	public static List<String> CATCH_COMMON_API = new ArrayList<String>();

	static {
		String url = IDDFieldConstants.BASE_URL_DEFAULT;
		CATCH_COMMON_API.add(url + "query_industries.php");
		CATCH_COMMON_API.add(url + "query_jobfinder_highlight_tags.php");
		CATCH_COMMON_API.add(url + "query_experience.php");
		CATCH_COMMON_API.add(url + "query_companysize.php");
		CATCH_COMMON_API.add(url + "query_salary.php");
		CATCH_COMMON_API.add(url + "query_edu.php");
		CATCH_COMMON_API.add(url + "query_job_categories.php");
		CATCH_COMMON_API.add(url + "query_provinces.php");
		CATCH_COMMON_API.add(url + "query_cities.php");
		CATCH_COMMON_API.add(url + "query_jobstrenghs_requirments_tags_for_level2jobcategory.php");
		CATCH_COMMON_API.add(url + "jobfinder_view_myself_resume.php");
		CATCH_COMMON_API.add(url + "query_ads_jobfinders.php");
		CATCH_COMMON_API.add(url + "jobfinder_query_profile.php");
		CATCH_COMMON_API.add(url + "query_jobfinder_status.php");
		CATCH_COMMON_API.add(url + "jobfinder_set_status.php");
		CATCH_COMMON_API.add(url + "query_profile_by_id.php");
		CATCH_COMMON_API.add(url + "user_query_profile_by_rongcloud_userid.php");
		CATCH_COMMON_API.add(url + "jobfinder_loggedin_view_job.php");
		CATCH_COMMON_API.add(url + "jobfinder_query_interestedjobs_all.php");
		CATCH_COMMON_API.add(url + "jobfinder_query_notifications_count.php");
		CATCH_COMMON_API.add(url + "query_complaints_about_employer.php");
		CATCH_COMMON_API.add(url + "employer_set_team_intro.php");
		CATCH_COMMON_API.add(url + "employer_create_job.php");
		CATCH_COMMON_API.add(url + "employer_view_myself_job.php");
		CATCH_COMMON_API.add(url + "query_employer_positions.php");
		CATCH_COMMON_API.add(url + "query_employer_teamhighlight_tags.php");
		CATCH_COMMON_API.add(url + "query_ads_employers.php");
		CATCH_COMMON_API.add(url + "employer_query_companyinfo.php");
		CATCH_COMMON_API.add(url + "query_complaints_about_jobfinder.php");
		CATCH_COMMON_API.add(url + "query_faqs_for_jobfinder.php");
		CATCH_COMMON_API.add(url + "query_faqs_for_employer.php");
		CATCH_COMMON_API.add(url + "query_employer_financings.php");
		CATCH_COMMON_API.add(url + "query_ddplus.php");

		CATCH_COMMON_API.add(url + "query_edu_for_filter.php");
		CATCH_COMMON_API.add(url + "query_salary_for_filter.php");
		CATCH_COMMON_API.add(url + "query_experience_for_filter_for_jobfinder.php");
		CATCH_COMMON_API.add(url + "query_experience_for_filter_for_employer.php");
	}

	/**
	 * Returns the Realm file's byte count as reported by FileInputStream.available(). Returns 0
	 * when the file is missing or any exception is thrown; both cases are only logged.
	 */
	protected static long getCatchSize() {
		File file = new File(mContext.getFilesDir().getPath() + "/" + RealmUtils.realmName);
		long size = 0;
		try {
			if(file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				size = fis.available();
				fis.close();
			} else {
				Log.e("JJY","文件不存在!");
			}
		} catch (Exception e) {
			Log.e("JJY",e.getMessage());
		}
		return size;
	}

	protected static void deleteCommonData() {
		File file = new File(mContext.getFilesDir().getPath() + "/" + RealmUtils.realmName);
		// File.delete() returns false rather than throwing when the file is absent, so a missing
		// Realm file is not an error here.
		file.delete();
	}

	protected static long getImageCatchSize(Context context) {
		// Measures the parent of the image loader's per-app cache directory, so sibling folders
		// under it are counted too.
		File cacheRootFile = StorageUtils.getIndividualCacheDirectory(context).getParentFile();
		long fileSizeStr = FileUtils.getFolderSize(cacheRootFile);
		return fileSizeStr;
	}

	protected static void deleteImgCatch() {
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

	public static String getAllCatch(Context context) {
		long size = getCatchSize();
		size += getImageCatchSize(context);
		String fileSizeString = "";
		DecimalFormat df = new DecimalFormat("#.00");
		// Zero (no Realm file and an empty image cache) yields an empty string. Each tier divides
		// by a power of 1024 and formats with two decimals: 1536 bytes lands in the second branch
		// and gives "1.50KB", and 512 gives "512.00B".
		if (size <= 0) {
			fileSizeString = "";
		} else if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * Returns false only if a step throws. If image clearing throws, the Realm file is left in
	 * place.
	 */
	public static boolean deleteAllCatch() {
		try {
			deleteImgCatch();
			deleteCommonData();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Uses the api string alone as the key, matching saveCatch and deleteCatch below. Gives an
	 * empty string when nothing is stored.
	 */
	public static String getDataJson(String api) {
		return RealmUtils.getJson(api);
	}

	protected static String getPhone() {
		return PreferencesUtils.getMobilePhone();
	}

	public static void saveCatch(String api, String json) {
		RealmUtils.saveCatch(api,json);
	}

	public static void deleteCatch(String api) {
		RealmUtils.deleteCatch(api);
	}

}
