// Stand-in for AbstractHttpRequest of the sea_monster network library (bundled with the RongCloud
// demo): the request that an ApiCallback answer names; nothing here sends one.
package com.sea_monster.network;

public abstract class AbstractHttpRequest<T> {
}
