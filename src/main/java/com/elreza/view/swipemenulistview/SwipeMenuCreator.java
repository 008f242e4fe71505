package com.elreza.view.swipemenulistview;

public interface SwipeMenuCreator {
}
