/* Stand-in for the messaging client's message body base (see io.rong.imkit.RongIM). */
package io.rong.imlib.model;

public abstract class MessageContent {
}
