/*
 * Holds the identifiers and counters for one ad report, which ReportSender turns into query
 * parameters. setAdIds fills the unit ids and timestamp and must run before sending, because the
 * ids are otherwise null. The event methods each set requests to 1 and record one show, error or
 * click, and reset clears only the counters.
 */
package com.solvovia.sdk.yxads.sk.net;

import com.solvovia.sdk.yxads.util.log.AdLog;
import com.solvovia.sdk.yxads.sk.data.point.json.JAdPoint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdReportData {
    public String unitId;       //获取到的 unit_id
    public String pUnitId;
    public String pAppId;
    public String requestTime; // 请求时间，格式如2020-10-12 23:00:00 。
    public int requests = 0;   //本次上报请求数
    public int clicks = 0;     //本次上报点击数
    public int shows = 0;      //本次上报显示数
    public int errs = 0;       //本次上报错误数
    public int errcode = 0;    //错误码

    public AdReportData() {
    }

    public void setAdIds(String unitId, JAdPoint adPoint) {
        // The timestamp is taken when the ids are set, not when the report is sent, using the
        // device's default time zone.
        this.requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        
        requests = 1;
        this.unitId = unitId;
        // adPoint must not be null, since its fields are read directly.
        this.pUnitId = adPoint.unit_id;
        this.pAppId = adPoint.app_id;
        AdLog.i("report","CollectData setAdIDs unit_id:"+this.unitId+", p_unit_id:"+ this.pUnitId+", p_app_id"+this.pAppId);
    }

    public void markShown() {
        requests = 1;
        shows = 1;
    }

    public void setErrorCode(int errorCode) {
        requests = 1;
        errs = 1;
        this.errcode = errorCode;
    }

    public void recordClick() {
        requests = 1;
        // Clicks accumulate, so three calls send clicks=3, while shows and errs act as flags that
        // stay at 1.
        clicks++;
    }

    /**
     * Ids and requestTime survive a reset, so the same object can count a new round for the same
     * unit.
     */
    public void reset() {
        requests = 0;
        errs = 0;
        shows = 0;
        clicks = 0;
        errcode = 0;
    }
}
