/*
 * Contract for anything that supplies an avatar id and an image list.
 */
package com.renlarel.factory.imp;

import java.util.List;

public interface AvatarAble {
    String getAvatarId();
    List<String> getImageList();
}
