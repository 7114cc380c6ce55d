/*
 * Reads and writes the four SQLite tables that AccountDbHelper creates: contacts, gifts, QA
 * message flags and account passwords. Each query walks the cursor and copies columns by name into
 * a model object or list. Each save first looks the key up with the matching query. It then
 * updates the existing row, or inserts through replace when none is found. Counters and flags are
 * reset with targeted updates keyed on the row's id.
 */
package com.ellarex.jimoyue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellarex.jimoyue.data.model.AccountPwdInfo;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.data.model.PicInfo;
import com.ellarex.jimoyue.data.model.QaMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 数据库管理类
 */

public class AccountDao {

    /**
     * One helper per DAO; every method opens its database through it, on the caller's thread.
     */
    private AccountDbHelper dbHelper;

    public AccountDao(Context context) {
        dbHelper = new AccountDbHelper(context);
    }


    //1.查询单个用户是否存在
    public HuanXinUser getUserById(String userId) {
        // Looks the contact up by hxid; a missing contact yields null.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();//获得可操作的database
        String sql = "select * from tab_account where hxid=?";//定义操作的sql语句
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{userId});//查询游标
        HuanXinUser user = null;
        if (cursor != null) {//判断游标是否为空
            // hxid is the primary key, so at most one row matches and the loop runs once or not at
            // all.
            while (cursor.moveToNext()) {//遍历游标
                user = new HuanXinUser();
                user.setHxName(cursor.getString(cursor.getColumnIndex("hxName")));
                user.setHxIcon(cursor.getString(cursor.getColumnIndex("hxIcon")));
                user.setHxId(cursor.getString(cursor.getColumnIndex("hxid")));//获得id值设值于联系人对象
                user.setIsRead(cursor.getString(cursor.getColumnIndex("isRead")));
                user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                user.setLastMsg(cursor.getString(cursor.getColumnIndex("lastMsg")));
                user.setMsgNum(cursor.getInt(cursor.getColumnIndex("msgNum")));
                user.setMsgTime(cursor.getString(cursor.getColumnIndex("msgTime")));
                user.setExtendType(cursor.getInt(cursor.getColumnIndex("extendType")));
            }
            cursor.close();//关闭游标
        }
        return user;
    }

    //查询所有用户的密码
    public List<AccountPwdInfo> getAllPwds() {
        // Returns every stored account and password pair, or an empty list when the table is
        // empty, never null.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String sql = "select * from tab_pwd";
        Cursor cursor = readableDatabase.rawQuery(sql, null);
        List<AccountPwdInfo> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) { //不知道返回几行几列,那就遍历
                AccountPwdInfo info = new AccountPwdInfo();
                info.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                info.setPwd(cursor.getString(cursor.getColumnIndex("pwd")));
                list.add(info);
            }
            cursor.close();
        }
        return list;
    }

    //查询单个用户的密码
    private AccountPwdInfo findPwd(String account) {
        // Used only by savePwd to decide between update and insert.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String sql = "select * from tab_pwd where account=?";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{account});
        AccountPwdInfo info = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                info = new AccountPwdInfo();
                info.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                info.setPwd(cursor.getString(cursor.getColumnIndex("pwd")));
            }
            cursor.close();
        }
        return info;
    }

    //3.存储联系人
    public void saveUser(HuanXinUser hxUser) {
        // The lookup happens first so an existing contact is updated in place and a new one is
        // inserted; every column, msgNum included, is overwritten with the object's values.
        HuanXinUser existUser = getUserById(hxUser.getHxId());
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("hxName", hxUser.getHxName());
        values.put("hxIcon", hxUser.getHxIcon());
        values.put("hxid", hxUser.getHxId());//获得id值
        values.put("isRead", hxUser.getIsRead());
        values.put("account", hxUser.getAccount());
        values.put("lastMsg", hxUser.getLastMsg());
        values.put("msgNum", hxUser.getMsgNum());
        values.put("msgTime", hxUser.getMsgTime());
        values.put("extendType", hxUser.getExtendType());
        if (existUser != null) {
            writableDatabase.update("tab_account", values, "hxid = ?", new String[]{hxUser.getHxId()});//参数:表名，要更新的列信息,符合更新条件的where语句以及where语句中占位符的参数
        } else {
            // replace inserts, or overwrites a row with the same primary key.
            writableDatabase.replace("tab_account", null, values);
        }
    }

    //4.将某联系人的isRead设为"0"
    public void markUserRead(HuanXinUser user, boolean newStatus) {
        // Sets isRead to "0" for the row whose hxid matches; a contact not in the table is left
        // unchanged and nothing is inserted.
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("isRead", "0");
        writableDatabase.update("tab_account", values, "hxid = ?", new String[]{user.getHxId()});
    }

    //6.保存礼物
    public void savePic(PicInfo info) {
        // PicInfo's id, name, price and icon map to the giftId, giftName, price and giftUrl
        // columns.
        PicInfo picById = getPicById(info.getPicId());
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("giftId", info.getPicId());
        values.put("giftName", info.getPicName());
        values.put("price", info.getPicPrice());
        values.put("giftUrl", info.getPicIcon());
        if (picById != null) {
            writableDatabase.update("tab_pic", values, "giftId = ?", new String[]{info.getPicId()});
        } else {
            writableDatabase.replace("tab_pic", null, values);
        }
    }

    //6.1 通过礼物id返回礼物
    public PicInfo getPicById(String picId) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String sql = "select * from tab_pic where giftId=?";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{picId});
        PicInfo info = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                info = new PicInfo();
                info.setPicId(cursor.getString(cursor.getColumnIndex("giftId")));
                info.setPicName(cursor.getString(cursor.getColumnIndex("giftName")));
                info.setPicPrice(cursor.getString(cursor.getColumnIndex("price")));
                info.setPicIcon(cursor.getString(cursor.getColumnIndex("giftUrl")));
            }
            cursor.close();
        }
        return info;
    }

    //7.保存QA消息(已存在则不保存)
    public void saveQaMsg(QaMsg msg) {
        // Inserts only when no row with this msgId exists, so a stored flag, for example one
        // already cleared to 0, is never reset by saving again.
        QaMsg qaMsg = getQaMsgById(msg.getMsgId());
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("msgId", msg.getMsgId());
        values.put("userId", msg.getUserId());
        values.put("flag", msg.getFlag());
        if (qaMsg == null) {
            writableDatabase.replace("tab_qa", null, values);
        }
    }

    //8.保存用户密码
    public void savePwd(String account, String pwd) {
        // Keyed on account, so saving twice for one account keeps a single row holding the latest
        // pwd.
        AccountPwdInfo findPwd = findPwd(account);
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("pwd", pwd);
        if (findPwd != null) {
            writableDatabase.update("tab_pwd", values, "account = ?", new String[]{findPwd.getAccount()});
        } else {
            writableDatabase.replace("tab_pwd", null, values);
        }
    }

    //返回所有联系人
    public List<HuanXinUser> getAllUsers() {
        // Returns an empty list, never null, when there are no contacts.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String sql = "select * from tab_account";
        Cursor cursor = readableDatabase.rawQuery(sql, null);
        List<HuanXinUser> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) { //不知道返回几行几列,那就遍历
                HuanXinUser user = new HuanXinUser();
                user.setHxName(cursor.getString(cursor.getColumnIndex("hxName")));
                user.setHxIcon(cursor.getString(cursor.getColumnIndex("hxIcon")));
                user.setHxId(cursor.getString(cursor.getColumnIndex("hxid")));
                user.setIsRead(cursor.getString(cursor.getColumnIndex("isRead")));
                user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                user.setLastMsg(cursor.getString(cursor.getColumnIndex("lastMsg")));
                user.setMsgTime(cursor.getString(cursor.getColumnIndex("msgTime")));
                user.setMsgNum(cursor.getInt(cursor.getColumnIndex("msgNum")));
                user.setExtendType(cursor.getInt(cursor.getColumnIndex("extendType")));
                list.add(user);
                // Sorting after each add leaves the final list in HuanXinUser's natural order,
                // which fixes which user counts as first elsewhere.
                Collections.sort(list);
            }
            cursor.close();
        }
        return list;
    }


    //10.将某联系人未读消息数设为0
    public void clearUnreadCount(HuanXinUser user) {
        // Sets only msgNum to 0; isRead and lastMsg are left as they were.
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("msgNum", 0);
        writableDatabase.update("tab_account", values, "hxid = ?", new String[]{user.getHxId()});
    }

    //11.将QA消息的flag设为0
    public void clearQaFlag(QaMsg msg) {
        // Clears the flag for this msgId; a message not yet saved is unaffected.
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("flag", 0);
        writableDatabase.update("tab_qa", values, "msgId = ?", new String[]{msg.getMsgId()});
    }

    //12.删除用户
    public void deleteUser(String userId) {
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        // Deletes the contact with this hxid; an unknown id removes nothing.
        writableDatabase.delete("tab_account", "hxid=?", new String[]{userId});
    }

    //12.1删除所有
    public void deleteAllUsers() {
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        // A null where clause deletes every row in tab_account.
        writableDatabase.delete("tab_account", null, null);
    }

    //13.获得第一个有未读消息数的用户 未读消息数
    public int getFirstUnreadCount() {
        // Walks the sorted contacts and returns the first positive msgNum. For counts [0, 3, 5] in
        // that order it returns 3; it returns 0 when all are zero or the list is empty.
        List<HuanXinUser> users = getAllUsers();
        if (users != null && users.size() > 0) {
            for (HuanXinUser user : users) {
                if (user.getMsgNum() > 0) {
                    return user.getMsgNum();
                }
            }
            return 0;
        }
        return 0;
    }

    //14.通过QAid获得整个QAMsg对象
    public QaMsg getQaMsgById(String id) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String sql = "select * from tab_qa where msgId=?";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{id});
        QaMsg qaMsg = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                qaMsg = new QaMsg();
                qaMsg.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
                qaMsg.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                qaMsg.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            }
            cursor.close();
        }
        return qaMsg;
    }


    //15.返回总共未读消息的数量
    public int getTotalUnreadCount() {
        // Sums msgNum over all contacts, e.g. 0 + 3 + 5 gives 8; no contacts gives 0.
        List<HuanXinUser> allUsers = getAllUsers();
        int count = 0;
        for (HuanXinUser user : allUsers) {
            count += user.getMsgNum();
        }
        return count;
    }

    //14'.通过QAid获得QA消息的flag,不存在时返回1
    public int getQaFlag(String id) {
        // Same query as getQaMsgById, but returns only the flag.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String sql = "select * from tab_qa where msgId=?";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{id});
        QaMsg qaMsg = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                qaMsg = new QaMsg();
                qaMsg.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
                qaMsg.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                qaMsg.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            }
            cursor.close();
        }
        // A missing message reports 1, the same as a stored flag of 1, so callers cannot tell
        // "never saved" from "flag still set".
        return qaMsg != null ? qaMsg.getFlag() : 1;
    }

    //15'.删除所有QA消息
    public void deleteAllQaMsgs() {
        // Deletes every row in tab_qa, so later getQaFlag calls report 1.
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        writableDatabase.delete("tab_qa", null, null);
    }
}
