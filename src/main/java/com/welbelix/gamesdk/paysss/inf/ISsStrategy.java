package com.welbelix.gamesdk.paysss.inf;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 订阅策略
 */
public interface ISsStrategy {

	/**
	 * @Description 读取自己数据库的订单信息
	 * @param activity
	 * @return List<Map<String, String>>  所有订单信息
	 */
    List<Map<String, String>> getLocalDbOrderInfo(Activity activity);

    /**
     * @Description 增加保存到数据库的参数
     * @param activity
     * @param key
     * 			数据库字段key值
     * @param type
     * 			数据库字段类型  参考MkPaySssArgsType中定义
     * @param updateAble
     */
    void setDbSqlArgs(Activity activity, String key, String type, HashMap<String,String> updateAble);
    
    
    
    /**
	 * @Description 应用启动  执行数据库初始化
	 * @param activity
	 */
	void initSssDb(Activity activity);
    
    /**
	 * @Description 新增订阅时候   会写入自己的数据库
     * @param activity
     * 			必传参数
     * @param cloumn
     * 			必传参数,写入数据库主键
     * @param cloumnValue
     * 			必传参数,写入数据库主键对应值
     * @param baymenMap
     * 			必传参数, 写入数据库的字段
	 */
    void insertOrUpdateSub(
    		Activity activity, String cloumn, String cloumnValue, HashMap<String,String> baymenMap);
    
    /**
     * @Description 删除数据
     * @param activity
     * 			必传参数
     * @param cloumn
     * 			查询字段名
     * @param cloumnValue
     * 			查询字段值
     */
    void deleteDbData(Activity activity, String cloumn, String cloumnValue);
}
