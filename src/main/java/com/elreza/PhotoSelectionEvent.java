package com.elreza;

/**
 * 事件总线事件: 照片选择页收到后重新装载当前分组
 */
public class PhotoSelectionEvent {
}
