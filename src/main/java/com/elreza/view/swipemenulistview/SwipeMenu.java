package com.elreza.view.swipemenulistview;

public class SwipeMenu {
}
