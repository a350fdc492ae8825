/*
 * Marks drawable objects as user-interface elements, without adding any members.
 */
package com.valnetro.taxii.userinterface;

import com.valnetro.taxii.world.objects.DrawableObject;

public class UIObject extends DrawableObject {

}
