// Stand-in for SwipeMenuRecyclerView's SwipeMenuItemClickListener (com.yanzhenjie.recyclerview.swipe).
// The code implements either form; the one-argument form is called and hands on to the other.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    default void onItemClick(SwipeMenuBridge menuBridge) {
        onItemClick(menuBridge, menuBridge.getAdapterPosition());
    }

    default void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
    }
}
