/*
 * Shows the front camera in a preview and binds preview, capture and analysis use cases to the
 * fragment's lifecycle. It also sends collected 360 detection results to the presenter.
 * onViewCreated creates the analysis thread and defers camera start until the view is laid out,
 * and onActivityCreated starts a scheduler that uploads every refreshTime minutes. onStop uploads
 * once more, and onDestroyView stops both executors. initConfig hands the same resultList to
 * Living360ResultProcess, so upload sends whatever that processor has put into it.
 */
package com.open.face2facecommon.live.ai360

import android.os.Bundle
import android.view.View

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.renlarel.base.BaseFragment
import com.renlarel.presenter.RequiresPresenter
import com.renlarel.utils.LogUtil
import com.open.face2facecommon.R
import com.open.live.base.LivingCenterController
import com.open.live.base.LivingContract

import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 前置摄像头预览，并定时上传360检测结果
 */
@RequiresPresenter(Living360ScanPresenter::class)
class Living360ScanFragment : BaseFragment<Living360ScanPresenter>() {

    override fun createViewByLayoutId(): Int = R.layout.fragment_360ai_camera
    private lateinit var viewFinder: PreviewView
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Set only in initConfig; upload reads it whenever resultList is non-empty.
     */
    private lateinit var centerController: LivingCenterController<LivingContract>
    private var cameraProvider: ProcessCameraProvider? = null
    private var mOrientation = 0
    private var mDeviceFlat = 90

    //更新定时器
    private var unnReadTask = UnReadTask()
    /**
     * Recreated by startExecutor and set back to null by releaseExecutor.
     */
    private var newScheduledThreadPool: ScheduledThreadPoolExecutor? = null
    private var lastTime: Long = 0
    /**
     * Used both as the delay between scheduled uploads and, through TimeUnit.MINUTES, as its unit.
     */
    private var refreshTime: Long = 3//上传间隔（分钟）

    /**
     * The one list shared with Living360ResultProcess, read by upload and emptied only by
     * cleanData.
     */
    private val resultList = ArrayList<Face360Result>()
    private var frame = 200
    private val living360ResultProcess = Living360ResultProcess()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewFinder = view.findViewById(R.id.viewFinder)
        // One thread, so analyze calls for successive frames never overlap.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Posting waits until viewFinder is attached, so binding can use its surface provider.
        viewFinder.post {
            startCamera()
        }

    }

    /**
     * Call before results can be uploaded, because upload needs centerController.
     */
    fun initConfig(centerController: LivingCenterController<LivingContract>) {
        this.centerController = centerController
        living360ResultProcess.config(resultList, centerController)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first scheduled run happens immediately; with an empty list it uploads nothing.
        startExecutor()
    }

    private var imageAnalyzer: ImageAnalysis? = null
    private var imageCapture: ImageCapture? = null
    private fun startCamera() {

        // context!! throws if the fragment is not attached when the post runs.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context!!)

        // The listener runs on the main thread once the future is done, so get() returns without
        // blocking.
        cameraProviderFuture.addListener(Runnable {
            cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    .build()

            imageCapture = ImageCapture.Builder()
                    .build()

            // 选定前置摄像头.
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA


            // KEEP_ONLY_LATEST drops frames that arrive while analyze is busy, so only the newest
            // one is handed over.
            imageAnalyzer = ImageAnalysis.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also {
                        // The listener body is empty, so each frame is simply passed through and
                        // closed.
                        it.setAnalyzer(cameraExecutor, LuminosityAnalyzer { luma: ImageProxy,
                                                                            width: Int,
                                                                            height: Int,
                                                                            format: Int,
                                                                            rotationDegrees: Int ->
                        })
                    }
            // Binding can throw for an unsupported use-case combination; the exception is only
            // logged, leaving the preview blank.
            try {

                cameraProvider?.let { provider ->
                    // Unbind use cases before rebinding
                    provider.unbindAll()
                    // Bind use cases to camera
                    provider.bindToLifecycle(this as LifecycleOwner,
                            cameraSelector,
                            preview,
                            imageCapture,
                            imageAnalyzer)

                    // The surface is attached after binding, so viewFinder displays the bound
                    // preview.
                    preview?.setSurfaceProvider(viewFinder.createSurfaceProvider())
                }

            } catch (e: Exception) {
                //相机绑定失败
                LogUtil.e("绑定相机失败：${e}")
            }

        }, ContextCompat.getMainExecutor(context!!))
    }

    /**
     * Passes each frame to its listeners in order, then closes it.
     */
    private class LuminosityAnalyzer(listener: ((ImageProxy, Int, Int, Int, Int) -> Unit)? = null) : ImageAnalysis.Analyzer {
        var framesPerSecond: Double = -1.0
        private var lastAnalyzedTimestamp = 0L
        private val frameRateWindow = 8
        private val frameTimestamps = ArrayDeque<Long>(5)
        /**
         * A constructor listener becomes the first entry; null adds none.
         */
        private val listeners = ArrayList<(ImageProxy, Int, Int, Int, Int) -> Unit>().apply { listener?.let { add(it) } }

        /**
         * Used to add listeners that will be called with each frame
         */
        fun onFrameAnalyzed(listener: (ImageProxy, Int, Int, Int, Int) -> Unit): Boolean = listeners.add(listener)

        /**
         * Helper extension function used to extract a byte array from an image plane buffer
         */
        private fun ByteBuffer.toByteArray(): ByteArray {
            // Resetting to position zero makes remaining() equal the limit, so the whole plane is
            // copied even after earlier reads.
            rewind()    // Rewind the buffer to zero
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }

        override fun analyze(image: ImageProxy) {
            // The frame must still be closed, because CameraX delivers no further images until the
            // current one is closed.
            if (listeners.isEmpty()) {
                image.close()
                return
            }

            // 把宽、高、格式和旋转角度交给每个监听
            listeners.forEach {
                // Listeners must not keep the image past this call, since it is closed right
                // after.
                it(image, image.width, image.height, image.format, image.imageInfo.rotationDegrees)
            }
            // Closing after every listener has run keeps the buffers valid for all of them.
            image.close()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Sends results gathered since the last scheduled run; the list is not emptied here.
        upload()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Guards the lateinit so shutdown is only called once onViewCreated has assigned it.
        if (this::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
        releaseExecutor()
    }

    private fun startExecutor() {
        if (newScheduledThreadPool != null) {
            // Stops any earlier scheduler so two never upload in parallel.
            releaseExecutor()
        }
        newScheduledThreadPool = ScheduledThreadPoolExecutor(1)
        // With a fixed delay, each gap counts from the end of the previous run: with refreshTime 3
        // the runs come at 0 minutes, then 3 minutes after the first finishes, and so on.
        newScheduledThreadPool?.scheduleWithFixedDelay(unnReadTask, 0, refreshTime, TimeUnit.MINUTES)

    }

    private fun releaseExecutor() {
        // shutdownNow interrupts a running upload and drops any pending one.
        newScheduledThreadPool?.shutdownNow()
        newScheduledThreadPool = null
    }

    /**
     * Inner so run can call the fragment's upload.
     */
    inner class UnReadTask : Runnable {
        override fun run() {
            upload()
        }
    }

    private fun upload() {
        // An empty list skips the call; clearing is left to cleanData, so the same entries go out
        // again on later runs until then.
        if (resultList.isNotEmpty()) {
            // roomCode and courseId are passed as null when the presenter is missing.
            presenter.uploadRecord(centerController.liPresenter?.roomCode, centerController.liPresenter?.courseId, resultList)
        }

    }

    fun cleanData() {
        resultList.clear()
    }
}
