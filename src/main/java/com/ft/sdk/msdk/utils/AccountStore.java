/*
 * Keeps the user's saved login accounts in an encrypted file on shared external storage, in a
 * hidden folder that is created when it is first needed. saveAccount and removeAccount both read
 * the whole list through getAccounts and readAccounts, change it in memory, then rewrite the whole
 * file. Each file is decrypted and parsed by parseAccounts, and written back through
 * accountsToJson and encrypt. Passwords are encrypted twice: each one on its own inside the JSON,
 * and then the whole JSON text. Without the write-external-storage permission, reads return null
 * and writes do nothing.
 */
package com.ft.sdk.msdk.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.easypermissions.PermissionChecker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号存储获取相关工具类
 */
public class AccountStore {
  private final String gameId = "100";
  private final String appKey = "185";
  /**
   * 文件夹名称
   */
  private final String dataDirName = ".com.ftgames.sdk.datas";
  /**
   * 数据文件
   */
  private final String configFileName = "syst.config";
  /**
   * 数据文件
   */
  private final String visitorFileName = "visitor.config";
  /**
   * The file that accounts are stored in is configFileName, a dot, then gameId, so each gameId
   * keeps its own file in the shared folder. getAppConfigFileName always returns this value and
   * ignores its Context.
   */
  private final String appConfigFileName = "syst.config" + "." + gameId;
  private Context context;

  public AccountStore(Context context) {
    this.context = context;
  }

  /**
   * 获取和构造账号存储文件夹
   */
  private String getDataDir(Context context) {
    // mkdir creates only the last folder, so the storage root must already exist. The returned
    // path ends with a separator, and getFile adds another one, which File normalizes away.
    File file = new File(getExternalStorageDir(context) + File.separator + dataDirName);
    if (!file.exists()) {
      file.mkdir();
    }
    return getExternalStorageDir(context) + File.separator + dataDirName + File.separator;
  }

  /**
   * 获取和构造存储路径
   *
   * @return sdcard 未挂载时为 null
   */
  public String getExternalStorageDir(Context context) {
    // 获取SdCard状态
    String state = Environment.getExternalStorageState();
    // A state other than mounted, such as removed or read-only, returns null.
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      File file = new File(Environment.getExternalStorageDirectory()
              .getAbsolutePath() + "/");
      try {
        if (!file.exists() || file.isDirectory()) {
          file.mkdirs();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return file.getAbsolutePath();
    } else {
      return null;
    }
  }

  /**
   * 获取数据文件名称
   */
  private String getAppConfigFileName(Context context) {
    return appConfigFileName;
  }

  /**
   * 获取或创建新的文件
   */
  public File getFile(Context context, String fileName) {
    // A missing file is created empty, so callers that check exists() afterwards usually see true.
    // A failed create is only printed, and the File is still returned.
    File file = new File(getDataDir(context) + File.separator + fileName);
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return file;
  }

  //获取本地全部账号
  public List<Account> getAccounts(Context context) {
    // The permission is checked against the constructor's context, not the argument. Without it
    // the result is null, which saveAccount treats the same as having no accounts.
    if (PermissionChecker.hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:" + true);
    } else {
      LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:" + false);
      return null;
    }
    return readAccounts(getAppConfigFileName(context), context);
  }

  /**
   * Reads configName from the data folder, decrypts the whole content with dataDirName, then
   * parses it. A missing or empty file gives null.
   */
  public List<Account> readAccounts(String configName, Context context) {
    List<Account> accounts = null;
    File configFile = getFile(context, configName);
    if (!configFile.exists()) {
      return null;
    }
    BufferedReader reader = null;
    String content = "";
    try {
      reader = new BufferedReader(new FileReader(configFile));
      String line = null;
      // Lines are joined with no separator, so the file is read back as one string.
      while ((line = reader.readLine()) != null) {
        content += line;
      }
      reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // A file that getFile has just created is empty, so a first run ends here with null.
    if (content.equals("")) {
      return null;
    }
    // If decrypt throws, this empty list is returned. If the JSON fails to parse, parseAccounts
    // returns null instead.
    accounts = new ArrayList<Account>();
    try {
      String userInfo = new CipherHelper(context).decrypt(content, dataDirName);
      accounts = parseAccounts(userInfo, configName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return accounts;
  }

  public void saveAccount(Context context, Account account) {
    if (!PermissionChecker.hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:" + false);
      return;
    }
    // The whole list is read, merged and written back, so a write made by another caller between
    // the read and the write is lost.
    List<Account> accounts = getAccounts(context);
    boolean found = false;
    if (accounts == null) {
      accounts = new ArrayList<>();
      accounts.add(account);
    } else {
      for (int i = 0; i < accounts.size(); i++) {
        // Accounts match by uname, and every entry with that uname is updated. An empty new
        // password keeps the stored one, while vname is always replaced. For example, saving ("a",
        // pwd "") over ("a", pwd "x") keeps "x".
        if (accounts.get(i).getUname().equals(account.getUname())) {
          found = true;
          if (!TextUtils.isEmpty(account.getPwd())) {
            accounts.get(i).setPwd(account.getPwd());
          }
          accounts.get(i).setVname(account.getVname());
        }
      }
      if (!found) {
        accounts.add(account);
      }
    }
    try {
      File file = getFile(context, getAppConfigFileName(context));
      if (file.exists()) {
        // Passing false truncates the file, so each save replaces the whole content rather than
        // appending to it.
        try (FileWriter fileWriter = new FileWriter(file.getAbsolutePath(), false)) {
          String userInfo = accountsToJson(accounts);
          // The outer layer uses dataDirName, as in readAccounts. The passwords inside were
          // already encrypted with the app config file name by accountsToJson.
          userInfo = new CipherHelper(context).encrypt(userInfo, dataDirName);
          fileWriter.write(userInfo);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void removeAccount(Context context, String uname) {
    List<Account> accounts = getAccounts(context);
    // getAccounts already returns null without this permission, so the call returns before any
    // write either way.
    if (!PermissionChecker.hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:" + false);
      return;
    }
    if (accounts == null) {
      return;
    }
    List<Account> newAccounts = new ArrayList<Account>();
    for (Account account : accounts) {
      // Every entry with that uname is dropped. A uname that is not stored leaves the list as it
      // was, and it is still rewritten.
      if (!account.getUname().equals(uname)) {
        newAccounts.add(account);
      }
    }
    try {
      File file = getFile(context, getAppConfigFileName(context));
      if (file.exists()) {
        String userInfo = accountsToJson(newAccounts);
        try (FileWriter fileWriter = new FileWriter(file.getAbsolutePath(), false)) {
          userInfo = new CipherHelper(context).encrypt(userInfo, dataDirName);
          fileWriter.write(userInfo);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects a root object with a "user" array of uname, vname and pwd. One bad or incomplete entry
   * makes the whole result null rather than a partial list.
   */
  public List<Account> parseAccounts(String json, String configName) {
    LogUtil.i("---->UserInfo");
    try {
      JSONObject jsonObjectRoot = new JSONObject(json);
      List<Account> accounts = new ArrayList<Account>();
      JSONArray jsonArray = jsonObjectRoot.getJSONArray("user");
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        Account account = new Account();
        account.setUname(jsonObject.getString("uname"));
        account.setVname(jsonObject.getString("vname"));
        // Decrypted with configName, while accountsToJson encrypts with the app config file name.
        // The two match when readAccounts was called through getAccounts.
        account.setPwd(new CipherHelper(context).decrypt(jsonObject.getString("pwd"), configName));
        accounts.add(account);
      }
      return accounts;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public String accountsToJson(List<Account> accounts) {
    try {
      // A null or empty list gives null, not an empty "user" array.
      if (accounts == null || accounts.size() <= 0) {
        return null;
      }
      JSONObject userInfo = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i < accounts.size(); i++) {
        JSONObject object = new JSONObject();
        object.put("uname", accounts.get(i).getUname());
        object.put("vname", accounts.get(i).getVname());
        object.put("pwd", new CipherHelper(context).encrypt(accounts.get(i).getPwd(), getAppConfigFileName(context)));
        jsonArray.put(object);
      }
      userInfo.put("user", jsonArray);
      return userInfo.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
