// Stand-in for the vendor SDK's GUI framework: marks what filters a list of D by a filter of type F.
package com.belmevia.sdk.pub.util;

public interface IFilterProvider<D, F> {
}
