/*
 * Keeps server reference data and per-user lists in local key-value storage as JSON written by
 * Gson with HTML escaping off. SignIn posts device details to the server, and when the reply's
 * dictionary or service-area version differs from the stored one, it fetches that data set and
 * stores it together with the new version, so an unchanged version skips the download next time.
 * Medical cards are stored per user name and per caller key: initLocalCache reads them,
 * addMedicalCard2LocalCache removes duplicates and caps the list, and saveMedicalCard2LocalCache
 * rewrites the whole list. The hospital list is saved and read under one fixed key.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.InitData;
import com.ralbedor.healthserviceresident.vo.ReturnDictionary;
import com.ralbedor.healthserviceresident.vo.ReturnServiceArea;
import com.ralbedor.healthserviceresident.vo.ReturnSignIn;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.MedicalCard;
import com.netease.nim.demo.config.preference.Preferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LocalCacheManager {
	private static final String DICTIONARY_DATA = "SERVER_DICTIONARY_DATA";//数据字典
	/**
	 * Each data key is paired with a version key, and a version is only written in the same
	 * callback that has just written its data.
	 */
	private static final String DICTIONARY_FINGERPRINT = "SERVER_DICTIONARY_FINGERPRINT";//数据字典版本标识
	private static final String SERVICE_AREAS_DATA = "SERVER_AREAS_DATA";//服务区域
	private static final String SERVICE_AREAS_FINGERPRINT = "SERVER_AREAS_FINGERPRINT";//服务区域版本标识
	private static final String SERVICE_HOSPITAL_DATA = "SERVER_HOSPITAL_DATA";//医院列表

	private static final String DEVICE_TOKEN_UUID = "DEVICE_TOKEN_UUID";

	/**
	 * Eager singleton created when the class loads; the private constructor leaves getInstance as
	 * the only way to reach it.
	 */
	private static LocalCacheManager instance = new LocalCacheManager();
	/**
	 * With HTML escaping disabled, characters such as < and & are stored literally rather than as
	 * unicode escapes.
	 */
	private Gson gson = new GsonBuilder().disableHtmlEscaping().create();


	private LocalCacheManager() {

	};

	public static LocalCacheManager getInstance() {
		return instance;
	}

	/**
	 * 向服务器登记设备信息
	 * @param context
	 */
	public void SignIn(final Context context) {
		// Registration is skipped entirely when no device UUID is set, and nothing here retries it
		// later.
		if(SystemUtils.DEVICE_UUID != null){
			UserInfo user = UserSession.getInstance().getUserInfo();
			InitData init = new InitData();
			init.setOsType("a");
			init.setOsVersion(android.os.Build.VERSION.RELEASE);
			init.setModel(android.os.Build.MODEL);
			init.setDeviceToken(SystemUtils.DEVICE_UUID);
			init.setAppName(SystemUtils.getAppName(context));
			init.setAppVersion("6.4.4");
			init.setChannelName(Contants.CHANNEL_NAME);
			// An anonymous session sends an empty user id instead of leaving it unset.
			init.setUserId((user == null) ? "" : user.getUID());
			final RequestEntity<InitData> requestEntity = new RequestEntity<InitData>();
			requestEntity.setAuthen(false);
			requestEntity.setReqData(init);
			((PostStringBuilder)OkHttpUtils.postString().url(Contants.APIURL.SIGNIN.getUrl()))
					.headers(requestEntity.getHeader())
					.content(requestEntity.getBody())
					.build()
					.execute(new JsonCallBack<ResponseEntity<ReturnSignIn>>() {
						@Override
						public void onError(Call call, Exception e, RequestCall requestCall) {
							// Failures are only printed, so the cached data and versions stay as
							// they were.
							e.printStackTrace();
						}

						@Override
						public void onResponse(ResponseEntity<ReturnSignIn> response, RequestCall requestCall) {
							if (response!=null && response.isOK()) {
								ReturnSignIn rstData = response.getRstData();
								if (rstData!=null) {
									// Each version check compares the stored string with the
									// server's and runs on its own, so the dictionary and the
									// service areas can be refreshed independently in the same
									// sign-in.
									TinyDB db = new TinyDB(MyApplication.newInstance());
									// 读取本地数据字典版本标识
									if(!db.getString(DICTIONARY_FINGERPRINT).equals(rstData.getDicVer())) {
										// The server version is passed through so the callback can
										// store it only after the data has been saved.
										loadDictionary(rstData.getDicVer());
									}
									// 比较本地与服务器的服务区域版本标识
									String serAreVer_localCache= db.getString(SERVICE_AREAS_FINGERPRINT);
									if(!serAreVer_localCache.equals(rstData.getServiceAreasVer())) {
										loadServiceAreaList(rstData.getServiceAreasVer());
									}
								}
							}
						}
					});

		}
	}

	//加载数据字典
	private void loadDictionary(final String serverDictionaryVer) {
		RequestEntity<String> requestEntity = new RequestEntity<String>();
		requestEntity.setAuthen(false);
		((GetBuilder)OkHttpUtils.get()
				.url(Contants.APIURL.GET_LOAD_DICTIONARY.getUrl()))
				.headers(requestEntity.getHeader())
				.build()
				.execute(new JsonCallBack<ResponseEntity<ReturnDictionary>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(ResponseEntity<ReturnDictionary> response, RequestCall requestCall) {
						if (response!=null && response.isOK()) {
							ReturnDictionary rstData = response.getRstData();

							TinyDB db = new TinyDB(MyApplication.newInstance());
							try {
								if(rstData!=null) {
									db.putString(DICTIONARY_DATA, gson.toJson(rstData));
								} else {
									// An empty payload clears old data, but the version is still
									// recorded, so that version counts as current with no data
									// stored.
									db.remove(DICTIONARY_DATA);
								}
								db.putString(DICTIONARY_FINGERPRINT, serverDictionaryVer);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	//加载服务区域
	private void loadServiceAreaList(final String serverAreaVer) {
		RequestEntity<String> requestEntity = new RequestEntity<String>();
		requestEntity.setAuthen(false);
		((GetBuilder)OkHttpUtils.get()
				.url(Contants.APIURL.GET_SERVICE_AREA_LIST.getUrl()))
				.headers(requestEntity.getHeader())
				.build()
				.execute(new JsonCallBack<ResponseEntity<List<ReturnServiceArea>>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(ResponseEntity<List<ReturnServiceArea>> response, RequestCall requestCall) {
						if (response!=null && response.isOK()) {
							List<ReturnServiceArea> rstData = response.getRstData();
							TinyDB db = new TinyDB(MyApplication.newInstance());
							try {
								if(rstData!=null) {
									// Same scheme as the dictionary: the data is written first and
									// the version only after it.
									db.putString(SERVICE_AREAS_DATA, gson.toJson(rstData));
								} else {
									db.remove(SERVICE_AREAS_DATA);
								}
								db.putString(SERVICE_AREAS_FINGERPRINT, serverAreaVer);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Builds the key from the stored user name and key_cache, e.g. user "u1" and key "zy" give
	 * "u1-zy", and returns an empty list when there is no user name, no stored JSON, or a parse
	 * error.
	 */
	public List<MedicalCard> initLocalCache(String key_cache) {
		List<MedicalCard> MedicalCards = new ArrayList<>();
		TinyDB db = new TinyDB(MyApplication.newInstance());
		String userName = db.getString("userName");

		if (TextUtils.isEmpty(userName)) {
			return MedicalCards;
		}

		String key = userName + "-" + key_cache;

		try {
			String json = Preferences.getString(key, "key_medical_card_list");
			if (TextUtils.isEmpty(json)) {
				return MedicalCards;
			} else {
				// Gson returns null for the JSON text null, which is why the caller checks for a
				// null list.
				MedicalCards = gson.fromJson(json, new TypeToken<List<MedicalCard>>() {}.getType());
				return MedicalCards;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unparseable data is cleared so the next read starts from an empty list.
			Preferences.clearString(key, "key_medical_card_list");
			return MedicalCards;
		}
	}

	public void addMedicalCard2LocalCache(String patientName, String cardNo, String key_cache) {

		MedicalCard medicalCard = new MedicalCard();
		medicalCard.setCardNo(cardNo);
		medicalCard.setPatientName(patientName);

		List<MedicalCard> list = initLocalCache(key_cache);

		if (list != null) {
			for (MedicalCard card : list) {
				// A card counts as a duplicate only when both the patient name and the card number
				// match, and then nothing is saved.
				if (card.getPatientName().equals(patientName) && card.getCardNo().equals(cardNo)) {
					return;
				}
			}

			// Trims the list from the front: a list of 16 drops its first card and grows back to
			// 16 with the new one, so it stays at 16 once reached.
			if (list.size() > 15) {
				list.remove(0);
			}
			list.add(medicalCard);
		} else {
			// This branch runs only when initLocalCache returned null.
			list = new ArrayList<>();
			list.add(medicalCard);
		}
		saveMedicalCard2LocalCache(list, key_cache);
	}

	/**
	 *
	 * @param medicalCards
	 * @param key_cache 需要区分是住院还是门诊
	 */
	private void saveMedicalCard2LocalCache(List<MedicalCard> medicalCards, String key_cache) {
		if (medicalCards == null) {
			return;
		}
		TinyDB db = new TinyDB(MyApplication.newInstance());
		String userName = db.getString("userName");

		// Must match the key format in initLocalCache, or saved cards would never be read back.
		String key = userName + "-" + key_cache;

		// The stored entry is cleared and then replaced by the whole list, so the saved list is
		// exactly what was passed in.
		Preferences.clearString(key, "key_medical_card_list");
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		Preferences.saveString(key, "key_medical_card_list", gson.toJson(medicalCards));
	}

	public void manageHospitalListData(ArrayList<HospitalBean> hospitalBeans) {
		TinyDB db = new TinyDB(MyApplication.newInstance());

		try {
			// A null list removes the stored hospitals, and write errors are only printed.
			if(hospitalBeans!=null) {
				db.putString(SERVICE_HOSPITAL_DATA, gson.toJson(hospitalBeans));
			} else {
				db.remove(SERVICE_HOSPITAL_DATA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<HospitalBean> getHospitalListData() {
		ArrayList<HospitalBean> hospitalBeans = null;
		TinyDB db = new TinyDB(MyApplication.newInstance());
		try {
			String json = db.getString(SERVICE_HOSPITAL_DATA);
			// Returns null when nothing can be parsed, so callers must handle a missing list.
			hospitalBeans = gson.fromJson(json, new TypeToken<List<HospitalBean>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  hospitalBeans;
	}
}
