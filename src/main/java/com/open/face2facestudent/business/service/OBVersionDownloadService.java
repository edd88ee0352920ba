package com.open.face2facestudent.business.service;

import com.open.face2facecommon.DownloadApkService;

/**
 * Downloads the apk named by the "filePath" extra and installs it: the common DownloadApkService
 * under the name the resource tab starts it by.
 */
public class OBVersionDownloadService extends DownloadApkService {
}
