package com.lanvelor.evdevan.platform;

/**
 * Static fields are public and mutable, so any code can reassign these settings at runtime.
 */
public class FNConfig4399jm {
    // 各个平台的gamid 及 platform ID 数据
    public static String fn_gameId="YOUR_CLIENT_ID";	//这里用来配置第三方平台参数
    /**
     * Platform ID and tag are kept as strings, not numbers.
     */
    public static String fn_platformId="274";
    public static String fn_platformTag="4399jm";
    
    // 4399在线获取参数
    public static String CLIENT_ID = "YOUR_CLIENT_ID";//游戏ID，为4399游戏中心为此游戏分配的Client ID。
    public static String CLIENT_KEY = "YOUR_CLIENT_KEY";//游戏密钥
}
