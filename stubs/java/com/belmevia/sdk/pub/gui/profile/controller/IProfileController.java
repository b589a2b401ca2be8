// Stand-in for the vendor SDK's profile screen: its controller.
package com.belmevia.sdk.pub.gui.profile.controller;

import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.gui.core.controller.IController;

public interface IProfileController extends IController<IProfileViewHolder> {
	SCProfile getData();
}
