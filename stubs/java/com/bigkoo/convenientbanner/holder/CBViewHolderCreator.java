// Stand-in for ConvenientBanner's CBViewHolderCreator, written from the callers.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
