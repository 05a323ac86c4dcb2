package com.welnoTec.gamesdk.view;

/**
 * 登录各界面布局模型的父类
 */
public class ViewModel {
}
