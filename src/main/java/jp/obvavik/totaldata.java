/*
 * Stores game totals and rule settings in SharedPreferences. InitTotaldata must be called first,
 * because every other method reads or edits pref. A total is addressed by type, who and cnt, and
 * GetKeyname turns these into one key: types 0 and 1 are single counters and types 2 and 3 are
 * indexed slots. Rule settings use fixed keys chosen by index.
 */
package jp.obvavik;

import android.content.SharedPreferences;

public class totaldata {

    private SharedPreferences pref;


    totaldata(){
    }

    /**
     * Types 0 and 1 ignore who and cnt; for example type 2, who 1, cnt 3 gives the key b4_1_3.
     */
    private String GetKeyname(int type,int who,int cnt) {
        String keyname="";
        switch(type){
            case 0:
                keyname = "bcnt4";
                break;
            case 1:
                keyname = "bcnt3";
                break;
            case 2:
                keyname = String.format("b4_%d_%d", who, cnt);
                break;
            case 3:
                keyname = String.format("b3_%d_%d", who, cnt);
                break;
        }
        return keyname;
    }


    public void InitTotaldata(SharedPreferences pre ) {
        pref=pre;
    }
    public void SaveTotaldata(int type,int who,int cnt,short val){

        String keyname = GetKeyname(type, who, cnt);

        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(keyname, val);
        // commit writes synchronously and returns only after storing, unlike apply in
        // SaveTotaldataNoCommit.
        editor.commit();
    }

    public void SaveTotaldataNoCommit(int type,int who,int cnt,short val){

        String keyname = GetKeyname(type, who, cnt);

        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(keyname, val);
        // apply queues the disk write in the background, while reads through pref see the new
        // value at once.
        editor.apply();
    }

    public short LoadTotaldata(int type,int who,int cnt){

        String keyname = GetKeyname(type, who, cnt);

        // Values are stored as int but narrowed to short here; a missing key reads as 0.
        return (short)pref.getInt(keyname, 0);
    }
    /**
     * Type 0 zeroes the type-0 counter plus the type-2 slots for who 0 to 3 and cnt 0 to 9, 41
     * keys in all; type 1 does the same with types 1 and 3. Any other type changes nothing.
     */
    public void AllClearTotaldata(int type){

        SharedPreferences.Editor editor = pref.edit();

        switch(type){
            case 0:
                SaveTotaldata(0, 0, 0, (short)0);
                // The 40 slot writes share one editor and are stored by the single commit below;
                // the counter is stored by its own earlier commit.
                for(int who=0;who<4;who++){
                    for(int cnt=0;cnt<10;cnt++){
                        editor.putInt(GetKeyname(2, who, cnt), 0);
                    }
                }
                editor.commit();
                break;
            case 1:
                SaveTotaldata(1, 0, 0, (short)0);
                for(int who=0;who<4;who++){
                    for(int cnt=0;cnt<10;cnt++){
                        editor.putInt(GetKeyname(3, who, cnt), 0);
                    }
                }
                editor.commit();
                break;
        }
    }


    /**
     * no selects one of six rule keys, 0 to 5; an unknown no stores nothing but still commits.
     */
    public void SaveRule(int no, int cursor){

        SharedPreferences.Editor editor = pref.edit();

        switch(no){
            case 0: editor.putInt("rule_kyoku_num", cursor); break;
            case 1: editor.putInt("rule_kuitan", cursor); break;
            case 2: editor.putInt("rule_ippatsu", cursor); break;
            case 3: editor.putInt("rule_pintsumo", cursor); break;
            case 4: editor.putInt("rule_aka", cursor); break;
            case 5: editor.putInt("rule_member_num", cursor); break;

        }
        editor.commit();
    }
    /**
     * When unset, rules 0 to 3 default to 1 and rules 4 and 5 default to 0; an unknown no returns
     * 0.
     */
    public int LoadRule(int no){
        int	val = 0;
        switch(no){
            case 0: val = pref.getInt("rule_kyoku_num", 1); break;
            case 1: val = pref.getInt("rule_kuitan", 1); break;
            case 2: val = pref.getInt("rule_ippatsu", 1); break;
            case 3: val = pref.getInt("rule_pintsumo", 1); break;
            case 4: val = pref.getInt("rule_aka", 0); break;
            case 5: val = pref.getInt("rule_member_num", 0); break;
        }



        return val;
    }
}
