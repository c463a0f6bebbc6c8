/*
 * Loads an encrypted JSON dictionary of English-to-Chinese entries from app assets and translates
 * strings by a normalized key lookup. init passes a fixed asset name to readCHConf, which
 * decrypts, parses and merges the entries into mENCHWordMap through setENCHWordMap. getCHStr reads
 * that map and records each translation it returns in mCHWordMap, so those strings pass through
 * untouched on later calls. The instance getIns returns is whichever one getIns created or the
 * constructor last built.
 */
package com.evmevex.crglib.core.ch;

import android.content.Context;

import celb.utils.MLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evmevex.crglib.core.MosCommonUtil;
import com.evmevex.crglib.core.MosCrypto;

import java.util.HashMap;
import java.util.Map;

public class TransMgr {
    protected static TransMgr mIns;
    /**
     * Keyed by the lower-cased, letters-and-digits form of each English key.
     */
    protected Map<String, ENCHWord> mENCHWordMap = new HashMap<String, ENCHWord>();
    /**
     * Set of translated strings already handed out; every value put here is true.
     */
    protected Map<String, Boolean>  mCHWordMap   = new HashMap<String, Boolean>();

    public static TransMgr getIns() {
        if (mIns == null) {
            mIns = new TransMgr();
        }
        return mIns;
    }

    /**
     * Each new instance replaces the one getIns returns.
     */
    public TransMgr() {
        mIns = this;
    }

    public void init(Context context) {
        String ConfFileName="YXGameCHCfg.data";
        readCHConf(context, ConfFileName);
    }

    /**
     * Returns false without touching the map when the asset is absent; calling it again merges
     * more entries without clearing the ones already loaded.
     */
    public boolean readCHConf(Context context, String ConfFileName) {
        boolean	bresult = false;
        MLog.levelLog(MLog.LogType.info, "DataRead init ConfFileName:"+ConfFileName);
        if (MosCommonUtil.bAssetsFile(context, ConfFileName)){
            bresult = true;
            MLog.info("data", "DataRead init YXGameCHfileName:" + ConfFileName);
            String jsonStrEnc = MosCommonUtil.readFileStr(context, ConfFileName);

            String jsonStr= MosCrypto.decryptData(jsonStrEnc);
            Map<String, ENCHWord> listdata = JSON.parseObject(jsonStr, new TypeReference<Map<String, ENCHWord>>() {});
            setENCHWordMap(listdata);
        }else{
            MLog.error("Gameinit","DataRead readCHConf = !!!!! error ==  error ===!!!!!!!!!!  ConfFileName:"+ConfFileName);
        }
        return bresult;
    }

    public void setENCHWordMap(Map<String, ENCHWord> listdata) {
        for (Map.Entry<String, ENCHWord> entry : listdata.entrySet()) {
            String key = entry.getKey();
            ENCHWord value = entry.getValue();
            // Drops spaces and punctuation, so "Play Game!" and "play-game" both become "playgame"
            // once lower-cased.
            String strippedKey = key.replaceAll("[^a-z^A-Z^0-9]", "");
            // Keys are kept lower-cased, so a later key differing only in case keeps the earlier
            // entry.
            String lowerKey = strippedKey.toLowerCase();
            if (!mENCHWordMap.containsKey(lowerKey)) {
                mENCHWordMap.put(lowerKey, value);
            }
        }
    }

    /**
     * Example: "Start Game" strips to "startgame"; a hit returns that entry's ch, and a miss falls
     * through to the fuzzy and suffix steps.
     */
    public String getCHStr(String key, String defaultValue, String channelno) {
        // 已翻译过的中文直接返回
        if( mCHWordMap.containsKey( key)) {
            return key;
        }
        //---------- 以_en结尾的不翻译
        int len = key.length();
        // Only keys longer than three characters are checked, so "_en" by itself goes on to the
        // lookup.
        if( len > 3) {
            len = len-3;
            String endStr = key.substring( len);
            if( endStr.equals( "_en")) {
                return key;
            }
        }
        //----------
        String retStr = key;
        String strippedKey = key.replaceAll("[^a-z^A-Z^0-9]", "");
        String lowerKey = strippedKey.toLowerCase();
        // A key with no letters or digits is returned unchanged.
        if( !lowerKey.isEmpty()) {
            if (mENCHWordMap.containsKey(lowerKey)) {
                ENCHWord value = mENCHWordMap.get(lowerKey);
                retStr = value.ch;
                mCHWordMap.put( retStr, true);
            }else
            {
                //----------长字符串按包含的词条模糊匹配
                if (lowerKey.length()>15) {
                    for (Map.Entry<String, ENCHWord> entry : mENCHWordMap.entrySet()) {
                        String key1 = entry.getKey();
                        int index = lowerKey.indexOf(key1);
                        if (index >= 0) {
                            ENCHWord value = entry.getValue();
                            retStr = value.ch;
                            mCHWordMap.put( retStr, true);
                            return retStr;
                        }
                    }
                }
                //----------未翻译的英文在info日志级别下加_en 返回
                if( MLog.mCurLogType == MLog.LogType.info) {
                    // With this suffix, a repeat call returns the string at once through the _en
                    // check.
                    retStr += "_en";
                }
                //----------
            }
        }
        return retStr;
    }
}
