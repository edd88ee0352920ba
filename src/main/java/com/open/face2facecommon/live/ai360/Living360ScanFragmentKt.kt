package com.open.face2facecommon.live.ai360
