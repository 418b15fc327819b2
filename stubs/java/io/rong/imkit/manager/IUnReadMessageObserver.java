/* Stand-in for the messaging kit's unread-count observer (see io.rong.imkit.RongIM). */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
