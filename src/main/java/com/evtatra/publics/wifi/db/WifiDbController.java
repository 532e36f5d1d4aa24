/*
 * Wraps one xUtils DbUtils database holding Wi-Fi points, trial-connection records, traffic track
 * records, event messages and show history, and offers query, save and delete helpers over them.
 * The constructor opens the database at schema version 4 and runs column-adding upgrade steps when
 * it finds an older version. It also prebuilds three WifiPoint selectors that later queries reuse.
 * WifiPoint rows whose rssi is Integer.MAX_VALUE count as out of range: markMissingPoints sets
 * that value after a scan, and the unlocked, known, new and expired queries exclude it. Most
 * methods print a DbException and return null, 0 or nothing instead of throwing.
 */
package com.evtatra.publics.wifi.db;

import android.database.sqlite.SQLiteException;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DbUpgradeListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.Table;
import com.lidroid.xutils.exception.DbException;
import com.evtatra.dudu.model.DuduShowHistoryModel;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.wifi.utils.TryWifiInfo;
import com.evtatra.publics.wifi.utils.WifiPoint;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.bean.Event_msgEntity;
import com.evtatra.universal.bean.TrackInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WifiDbController {

	private DbUtils dbUtils;

	private Selector unlockedPointSelector;
	private Selector knownPointSelector;
	private Selector newPointSelector;
	
	/**
	 * Created lazily by getInstance; the constructor is also public, so other instances can be
	 * made.
	 */
	private static WifiDbController instance;

	public WifiDbController() {
		dbUtils = DbUtils.create(WiFiApp.getAppContext(), "xUtils.db", 4,
				new DbUpgradeListener() {

					@Override
					public void onUpgrade(DbUtils db, int oldVersion,
							int newVersion) {
						// Each version step between the stored and the target version runs in
						// order; upgrading from 2 to 4 applies step 3, then step 4.
						for (int i = oldVersion + 1; i <= newVersion; i++) {
							applyUpgrade(db, i);
						}
					}
				});
		// Unlocked: secured points with neither password field set, excluding EAP, still in range;
		// networkId is not checked.
		unlockedPointSelector = Selector.from(WifiPoint.class)
				.where("password", "=", null).and("passwordMinor", "=", null)
				.and("security", "!=", WifiPoint.SECURITY_NONE).and("security", "!=", WifiPoint.SECURITY_EAP)
				.and("rssi", "!=", Integer.MAX_VALUE);
		// Known: in range and having a password, a minor password, open security, or a networkId
		// other than -1.
		knownPointSelector = Selector.from(WifiPoint.class)
				.where("rssi", "!=", Integer.MAX_VALUE)
				.and(WhereBuilder.b("password", "!=", null).or("passwordMinor", "!=",null).or("security", "=", WifiPoint.SECURITY_NONE)
						.or("networkId", "!=", -1));
		// New: secured, no password in either field, networkId of -1 and in range; unlike the
		// unlocked filter this keeps EAP points.
		newPointSelector = Selector.from(WifiPoint.class)
				.where("password", "=", null).and("passwordMinor", "=", null)
				.and("security", "!=", WifiPoint.SECURITY_NONE).and("networkId", "=", -1)
				.and("rssi", "!=", Integer.MAX_VALUE);
		dbUtils.configAllowTransaction(true);
		// SQL logging stays off: the tables hold Wi-Fi passwords
		dbUtils.configDebug(false);
	}

	public DbUtils getDbUtils() {
		return dbUtils;
	}
	
	public static WifiDbController getInstance(){
		if (instance == null) {
			instance = new WifiDbController();
		}
		return instance;
	}

	private void applyUpgrade(DbUtils db, int version) {
		switch (version) {
		case 2:
			addServerFlagColumn(db, TryWifiInfo.class);
			break;
		case 3:
			addFromTypeColumn(db, WifiPoint.class);
			break;
		case 4:
			addPasswordMinorColumn(db, WifiPoint.class);
			break;
		// Any version without a case, such as 5, throws and stops the upgrade.
		default:
			throw new IllegalStateException("Don't know how to upgrade to "
					+ version);
		}
	}

	/**
	 * A failed ALTER is printed and logged as an analytics event instead of thrown, so later
	 * upgrade steps still run.
	 */
	private void addServerFlagColumn(DbUtils db, Class<?> entityType) {
		try {
			String tableName = Table.get(db, entityType).tableName;
			db.execNonQuery("ALTER TABLE " + tableName
					+ " ADD COLUMN serverFlag INTEGER");
		} catch (DbException e) {
			e.printStackTrace();
			EventLogger
					.logEvent("test_wifidbcontroller_alert_trywifiinfo_SQLiteException");
		}
	}
	private void addFromTypeColumn(DbUtils db, Class<?> entityType) {
		try {
			String tableName = Table.get(db, entityType).tableName;
			db.execNonQuery("ALTER TABLE " + tableName
					+ " ADD COLUMN fromtype TEXT");
		} catch (DbException e) {
			EventLogger
					.logEvent("test_wifidbcontroller_alert_wifipoint_SQLiteException");
			e.printStackTrace();
		}
	}
	/**
	 * Unlike the other two steps, a failure here is only printed, with no analytics event.
	 */
	private void addPasswordMinorColumn(DbUtils db, Class<?> entityType) {
		try {
			String tableName = Table.get(db, entityType).tableName;
			db.execNonQuery("ALTER TABLE " + tableName
					+ " ADD COLUMN passwordMinor TEXT ");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public WifiPoint findPointBySsid(String ssid) {
		WifiPoint point = null;
		try {
			Selector selector = Selector.from(WifiPoint.class).where("ssid", "=", ssid);
			// Returns the first row with that SSID, or null when none exists or the query fails.
			point = dbUtils.findFirst(selector);
		} catch (DbException e) {
		}
		return point;
	}

	public List<WifiPoint> findUnlockedPoints() {
		List<WifiPoint> pointList = null;
		try {
			pointList = dbUtils.findAll(unlockedPointSelector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return pointList;
	}

	public List<WifiPoint> findExpiredPoints() {
		List<WifiPoint> allPoints = findUnlockedPoints();
		List<WifiPoint> expiredPoints = new ArrayList<WifiPoint>();
		if (allPoints != null) {
			long now = System.currentTimeMillis();
			for (WifiPoint point : allPoints) {
				/* 一个小时后过期 */
				if ((now - point.getTimeMillis()) / 3600000 > 0) {
					expiredPoints.add(point);
					// The timestamp is reset to now and only that column is saved, so the point is
					// not reported again until another hour passes.
					point.setTimeMillis(now);
					try {
						dbUtils.update(point, "timeMillis");
					} catch (DbException e) {
						e.printStackTrace();
						// Any failed update returns null for the whole call, though points updated
						// earlier in the loop keep their new time.
						return null;
					}catch(SQLiteException se){
						se.printStackTrace();
						return null;
					}catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		return expiredPoints;
	}

	public List<WifiPoint> findKnownPoints(String excludeSsid) {
		Selector selector;
		// A null or empty excludeSsid reuses the prebuilt selector; otherwise the same condition
		// is rebuilt with an extra ssid != excludeSsid clause.
		if (!TextUtils.isEmpty(excludeSsid)) {
			selector = Selector.from(WifiPoint.class)
					.where("rssi", "!=", Integer.MAX_VALUE)
					.and(WhereBuilder.b("password", "!=", null).or("passwordMinor", "!=",null)
							.or("security", "=", WifiPoint.SECURITY_NONE)
							.or("networkId", "!=", -1)).and("ssid", "!=", excludeSsid);
		} else {
			selector = knownPointSelector;
		}
		List<WifiPoint> pointList = null;
		try {
			pointList = dbUtils.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return pointList;
	}

	public List<WifiPoint> findNewPoints(String excludeSsid) {
		Selector selector;
		// Same pattern as findKnownPoints, applied to the new-point filter.
		if (!TextUtils.isEmpty(excludeSsid)) {
			selector = Selector.from(WifiPoint.class)
					.where("password", "=", null).and("passwordMinor", "=", null)
					.and("security", "!=", WifiPoint.SECURITY_NONE).and("networkId", "=", -1)
					.and("rssi", "!=", Integer.MAX_VALUE)
					.and("ssid", "!=", excludeSsid);
		} else {
			selector = newPointSelector;
		}
		List<WifiPoint> pointList = null;
		try {
			pointList = dbUtils.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return pointList;
	}

	public List<WifiPoint> findAllPoints() {
		Selector selector = Selector.from(WifiPoint.class);
		List<WifiPoint> pointList = null;
		try {
			pointList = dbUtils.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return pointList;
	}

	public void markMissingPoints(List<ScanResult> scanResults) {
		if (scanResults == null) {
			return;
		}
		/* 在扫描结果中没有找到的，说明点从附近消失了 */
		List<WifiPoint> allPoints = findAllPoints();
		if (allPoints == null || allPoints.size() == 0) {
			return;
		}
		boolean found;
		try {
			for (WifiPoint point : allPoints) {
				found = false;
				for (ScanResult scanResult : scanResults) {
					// Scan entries reporting <unknown ssid> never count as a match, so a point is
					// kept only when a named SSID equal to its own is present.
					if (point.getSsid().equals(scanResult.SSID)
							&& !scanResult.SSID.equals("<unknown ssid>")) {
						found = true;
						break;
					}
				}
				if (!found) {
					// MAX_VALUE marks the point out of range, dropping it from the unlocked, known
					// and new queries; only the rssi column is written.
					point.setRssi(Integer.MAX_VALUE);
					dbUtils.update(point, "rssi");
				}

			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void saveTryWifiInfo(TryWifiInfo twInfo){
		try {
			Selector sel=Selector.from(TryWifiInfo.class).where("ssid", "=",twInfo.getSsid());
			TryWifiInfo result=dbUtils.findFirst(sel);
			// Upsert keyed by SSID: an existing row is overwritten through a where-ssid update;
			// otherwise the record is inserted.
			if(result!=null){
				dbUtils.update(twInfo, WhereBuilder.b("ssid", "=",twInfo.getSsid()));
			}else{
				dbUtils.save(twInfo);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void updateTryWifiServerFlags(List<TryWifiInfo> list){
		try {
			if(list!=null && list.size()>0){
				// Only the serverFlag column of each record is written; a null or empty list does
				// nothing.
				dbUtils.updateAll(list, "serverFlag");				
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public int getTryWifiIndex(String ssid){
		// Returns the nIndex of the first matching row, and 0 when no row matches or the query
		// fails.
		int tryWifiIndex = 0;
		try {
			Selector sel=Selector.from(TryWifiInfo.class).where("ssid","=", ssid);
			List<TryWifiInfo> result=dbUtils.findAll(sel);
			if(result!=null){
				if(result.size()==0){
					tryWifiIndex = 0;
				}else{
					TryWifiInfo  tryWifiInfo = result.get(0);
					tryWifiIndex = tryWifiInfo.getnIndex();
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return tryWifiIndex;
	}
	
	public List<TryWifiInfo> findUnsyncedTryWifiInfos(){
		List<TryWifiInfo> list = null;
		try {
			// Returns records whose serverFlag is 0; updateTryWifiServerFlags is the method here
			// that writes that column.
			list = dbUtils.findAll(Selector.from(TryWifiInfo.class)
							.where("serverFlag", "=", 0));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<TrackInfo> findTrackInfos(String ssid,String bssid){
		List<TrackInfo> list=null;
		try {
			list = dbUtils.findAll(Selector.from(TrackInfo.class)
			.where("wifiName","=",ssid).and("wifiMAC", "=",bssid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void saveTrackInfo(TrackInfo trackInfo){
		if(trackInfo!=null){
			try {
				dbUtils.save(trackInfo);						
				// A Boolean false is posted on the default EventBus after each successful save,
				// and deleteTrackInfo does the same; a DbException skips the post.
				EventBus.getDefault().post(new Boolean(false));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 返回rxbytes大于50KB的tratkinfo list
	 * @return
	 */
	public List<TrackInfo> findLargeTrackInfos(){
		List<TrackInfo> list=null;
		try {
			// 50 * 1024 = 51200, so rows with more than 51,200 received bytes are returned.
			list = dbUtils.findAll(Selector.from(TrackInfo.class)
			.where("rxBytes", ">",50*1024));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	public void deleteTrackInfo(int id){
		try {
			dbUtils.delete(TrackInfo.class, WhereBuilder.b("id", "=", id));
			EventBus.getDefault().post(new Boolean(false));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void saveEventMsg(Event_msgEntity entity){
		if(entity!=null){
			try {
				// A null entity is ignored.
				dbUtils.saveOrUpdate(entity);				
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	public List<Event_msgEntity> findEventMsgs(){
		List<Event_msgEntity> list=null;
		try {
			list = dbUtils.findAll(Event_msgEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	public void deleteEventMsg(String openid,int id){
		try {
			// Deletes only the row matching both open_id and id.
			dbUtils.delete(Event_msgEntity.class, WhereBuilder.b("open_id", "=", openid).and("id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void deleteAllEventMsgs(){
		try {
			dbUtils.deleteAll(Event_msgEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void saveShowHistory(DuduShowHistoryModel model){
		try {
			// Upsert keyed by singerid, in the same way saveTryWifiInfo uses ssid.
			Selector sel=Selector.from(DuduShowHistoryModel.class).where("singerid", "=",model.getSingerid());
			DuduShowHistoryModel result=dbUtils.findFirst(sel);
			if(result!=null){
				dbUtils.update(model, WhereBuilder.b("singerid", "=",model.getSingerid()));
			}else{
				dbUtils.save(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public List<DuduShowHistoryModel> findShowHistories(){
		List<DuduShowHistoryModel> list=null;
		try {
			list = dbUtils.findAll(DuduShowHistoryModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	public void deleteAllShowHistories(){
		try {
			dbUtils.deleteAll(DuduShowHistoryModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void updateShowHistoryRoomIds(List<DuduShowHistoryModel> list){
		try {
			if(list!=null && list.size()>0){
				// Only the roomid column of each model is written; a null or empty list does
				// nothing.
				dbUtils.updateAll(list, "roomid");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
