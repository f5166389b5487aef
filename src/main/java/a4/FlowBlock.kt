/*
 * Drives four coroutine bodies through one state machine: a chunked read of a file location, a
 * chunked read of a content uri, the precondition check of a location watch, and the
 * post-processing of a recorded video. A caller builds a template instance and calls invoke with a
 * collector or a scope. create copies the template, and invokeSuspend dispatches on caseIndex.
 * Before each suspending call, a case stores its next label in label and whatever the resume needs
 * in collector, and the resume re-enters invokeSuspend with the awaited result. Case 0 reads
 * content uris through a nested case 1 instance.
 */
package a4

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import b4.ChunkEmitter
import b4.ContentReadCompletion
import b4.FileReadBlock

import com.capacitorjs.plugins.camera.IonCameraFlow

import common.CommonUtils.closeFinally
import common.CommonUtils.throwOnFailure

import continuations.ContinuationHandle

import core.NoValue

import coroutines.SuspendBlock

import d4.FileLocation
import d4.FileType
import d4.IsDirectoryException
import d4.LocalResolvedFile
import d4.ReadOptions
import d4.ResolvedFile
import d4.StreamNotFoundException
import d4.UnresolvedPath

import e5.Job

import errors.UnmatchedBranchException

import flow.Collector

import functions.TwoArgFunction

import h5.BlockFlow
import h5.Flow
import h5.OnCompletionFlow
import h5.ThrowingCollector
import h5.flowOn

import i4.Failure
import i4.Outcome

import intrinsics.SuspendMarker

import j3.FileHelper

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

import l5.Dispatchers

import v4.ObjectHolder

/**
 * Suspend lambda shared by several flows: reading a local file, reading a content uri,
 * checking the preconditions of a location watch and handling a recorded video.
 * [caseIndex] selects which of them an instance runs.
 */
class FlowBlock : SuspendBlock, TwoArgFunction {
    /**
     * Resume point inside the selected case. Each case numbers its own labels, and an unknown
     * label throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0
    @JvmField
    val caseIndex: Int
    /**
     * The meaning of source, target and input depends on the case. Case 0 keeps ReadOptions,
     * FilesystemController and FileLocation in input, source and target. Case 1 keeps
     * ContentHelper, Uri and ReadOptions in source, target and input. Case 2 keeps
     * LocationController, the activity and LocationOptions in input, source and target. Case 3
     * keeps IonCameraFlow, ObjectHolder and VideoSettings in input, source and target. collector
     * holds the flow collector at the start. Across a suspension it holds the collector in cases 0
     * and 2 and the open stream in case 1; in case 3 it holds the VideoManager.
     */
    @JvmField
    val source: Any?
    @JvmField
    val target: Any?
    @JvmField
    val input: Any?
    @JvmField
    var collector: Any? = null

    constructor(source: j1.ContentHelper, target: Uri, input: ReadOptions, completion: ContinuationHandle?) : super(
        2,
        completion
    ) {
        // Case 1 streams the content uri that target names.
        caseIndex = 1
        this.source = source
        this.target = target
        this.input = input
    }

    /**
     * Cases 0 and 2 come through here, with input first. The case 1 constructor takes source,
     * target and input in that order instead.
     */
    constructor(input: Any?, source: Any?, target: Any?, completion: ContinuationHandle?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.input = input
        this.source = source
        this.target = target
    }

    /**
     * Only case 3 sets collector at construction.
     */
    constructor(collector: w3.VideoManager, input: IonCameraFlow, source: ObjectHolder, target: x3.VideoSettings, completion: ContinuationHandle?) : super(2, completion) {
        this.caseIndex = 3
        this.collector = collector
        this.input = input
        this.source = source
        this.target = target
    }

    /**
     * p1 becomes the collector of the copy, and p2 is the continuation completed when the run
     * ends. Starting with NoValue as the result lets the label 0 branches pass throwOnFailure. The
     * return is either NoValue or the suspension marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as ContinuationHandle) as FlowBlock).invokeSuspend(NoValue)

    /**
     * Each invocation gets a fresh instance so that label starts at 0. The value passed in becomes
     * the collector for cases 0 to 2.
     */
    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return when (caseIndex) {
            0 -> {
                val continuation = FlowBlock(
                    input as ReadOptions,
                    source as FilesystemController,
                    target as FileLocation,
                    completion,
                    0
                )
                // No constructor for cases 0 to 2 takes a collector, so it is assigned after
                // construction.
                continuation.collector = value
                continuation
            }
            1 -> {
                val continuation = FlowBlock(
                    source as j1.ContentHelper,
                    target as Uri,
                    input as ReadOptions,
                    completion
                )
                continuation.collector = value
                continuation
            }
            2 -> {
                val continuation = FlowBlock(
                    input as e4.LocationController,
                    source as AppCompatActivity,
                    target as g4.LocationOptions,
                    completion,
                    2
                )
                continuation.collector = value
                continuation
            }
            else -> {
                // Unlike the other cases, the value passed to create() is dropped here, because
                // collector already holds the VideoManager given to the constructor.
                FlowBlock(
                    collector as w3.VideoManager,
                    input as IonCameraFlow,
                    source as ObjectHolder,
                    target as x3.VideoSettings,
                    completion
                )
            }
        }
    }

    /**
     * Any caseIndex other than 0, 1 or 2 runs case 3.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (caseIndex) {
            0 -> invokeCase0(result)
            1 -> invokeCase1(result)
            2 -> invokeCase2(result)
            else -> invokeCase3(result)
        }
    }

    /**
     * Label 0 validates the range and resolves the location. Label 1 takes a resolution that
     * suspended. Label 2 is the resume after the whole file flow has been collected. Labels 0 and
     * 1 both fall through to the shared checks and the collection below.
     */
    private fun invokeCase0(result: Any?): Any? {
        val controller = source as FilesystemController
        val options = input as ReadOptions
        val suspended = SuspendMarker.COROUTINE_SUSPENDED

        val flowCollector: Collector
        val outcome: Any?
        when (label) {
            0 -> {
                throwOnFailure(result)
                flowCollector = collector as Collector
                // The offset and length are checked before any path resolution or I/O takes place.
                a.Checks.requireValidRange(options.offset, options.length)
                val location = target as FileLocation
                // A location that is already resolved, local or content, skips resolution and goes
                // straight to the directory check.
                if (location is ResolvedFile) {
                    outcome = location
                } else {
                    // A location that is neither resolved nor unresolved is rejected.
                    if (location !is UnresolvedPath) {
                        throw UnmatchedBranchException()
                    }
                    // The collector and label must be saved before the suspending call, because a
                    // resume at label 1 reads the collector back from this field.
                    collector = flowCollector
                    label = 1
                    // PathResolver.resolve never returns the suspension marker, so the value here
                    // is always its Failure or its LocalResolvedFile.
                    val resolved = controller.pathResolver.resolve(location, this)
                    if (resolved == suspended) return suspended
                    outcome = resolved
                }
            }
            1 -> {
                flowCollector = collector as Collector
                throwOnFailure(result)
                // A resumed resolution arrives wrapped in an Outcome, so its value is unwrapped to
                // match what label 0 receives directly.
                outcome = (result as Outcome).value
            }
            2 -> {
                throwOnFailure(result)
                return NoValue
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A failed resolution is passed on as is; a resolved directory cannot be read
        val resolveError = Outcome.exceptionOf(outcome)
        val checked: Any? = if (resolveError != null) {
            Failure(resolveError)
        } else {
            val resolvedFile = outcome as ResolvedFile
            // Only a LocalResolvedFile carries a type that is checked here. A ResolvedFile of any
            // other kind is never treated as a directory.
            if (resolvedFile is LocalResolvedFile && resolvedFile.type == FileType.DIRECTORY) {
                Failure(IsDirectoryException())
            } else {
                resolvedFile
            }
        }

        // Any failure, from resolution or from the directory check, is thrown before a flow is
        // built.
        val error = Outcome.exceptionOf(checked)
        if (error != null) {
            throw error
        }

        val file = checked as ResolvedFile
        val fileFlow: Flow
        // A local file is opened by its full path, and any other resolved file is read through the
        // content uri from toUri.
        if (file is LocalResolvedFile) {
            val readBlock = FileReadBlock(file.fullPath, options, null, 0)
            // The read block is moved onto Dispatchers.IO, so its blocking stream reads run on the
            // IO dispatcher.
            fileFlow = flowOn(BlockFlow(readBlock), Dispatchers.IO)
        } else {
            val contentHelper = controller.contentHelper
            val uri = file.toUri()
            // A content uri is read by a case 1 instance with no completion, and
            // ContentReadCompletion is attached around that flow.
            val readBlock = FlowBlock(contentHelper, uri, options, null)
            val readFlow = flowOn(BlockFlow(readBlock), Dispatchers.IO)
            val completion = ContentReadCompletion(contentHelper, uri, null)
            fileFlow = OnCompletionFlow(readFlow, completion)
        }

        // The collector is cleared because nothing after the label 2 resume needs it.
        collector = null
        label = 2
        // A ThrowingCollector is never collected into. Its cause is thrown instead of starting the
        // collection.
        if (flowCollector is ThrowingCollector) throw flowCollector.cause
        // Collecting runs the read block, which emits each chunk to flowCollector. If collecting
        // suspends, the run resumes at label 2.
        val collected = fileFlow.collect(flowCollector, this)
        if (collected == suspended) return suspended
        return NoValue
    }

    /**
     * Label 0 opens the stream and reads it in chunks of DEFAULT_BUFFER_SIZE. Label 1 is the
     * resume after a read that suspended. Both reach the single normal close at the end when no
     * error occurred.
     */
    private fun invokeCase1(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED

        val closeable: Closeable
        when (label) {
            0 -> {
                throwOnFailure(result)
                val flowCollector = collector as Collector
                val contentResolver = (source as j1.ContentHelper).contentResolver
                // openInputStream is called before the try, so if it throws, no stream exists yet
                // that would need closing. A null stream becomes StreamNotFoundException.
                val stream = contentResolver.openInputStream(target as Uri)
                    ?: throw StreamNotFoundException(null)
                closeable = stream
                val options = input as ReadOptions
                try {
                    val emitter = ChunkEmitter(flowCollector, null, 0)
                    // The stream is kept in collector across the suspension so the resume at label
                    // 1 can close it. Every path closes it exactly once, passing along the
                    // throwable if there was one.
                    collector = closeable
                    label = 1
                    if (f2.StreamUtils.readInChunks(stream, options, DEFAULT_BUFFER_SIZE, emitter, this) == suspended) {
                        return suspended
                    }
                } catch (th: Throwable) {
                    closeFinally(closeable, th)
                    throw th
                }
            }

            1 -> {
                closeable = collector as Closeable
                try {
                    throwOnFailure(result)
                } catch (th: Throwable) {
                    closeFinally(closeable, th)
                    throw th
                }
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Reached only after a read finished without error, at once or on resume, so the stream is
        // closed with no cause.
        closeFinally(closeable, null)
        return NoValue
    }

    /**
     * Label 0 starts the precondition check, and label 1 handles a check that suspended. Labels 2
     * and 3 follow an emitted failure or boolean, and label 4 follows an emitted caught error. Any
     * Exception from checking or emitting at labels 0 to 3 is logged. While the job is still
     * active, it is then emitted as a Failure.
     */
    private fun invokeCase2(result: Any?): Any? {
        val controller = input as e4.LocationController
        val options = target as g4.LocationOptions
        val allowFallback = options.allowFallback
        val suspended = SuspendMarker.COROUTINE_SUSPENDED

        val flowCollector: Collector
        val error: Exception
        when (label) {
            0 -> {
                throwOnFailure(result)
                flowCollector = collector as Collector
                error = try {
                    val activity = source as AppCompatActivity
                    // The collector is saved before the call, so a resume at label 1 can read it
                    // back from the field.
                    collector = flowCollector
                    label = 1
                    val outcome = controller.checkWatchPreconditions(activity, options, false, this)
                    if (outcome == suspended) return suspended
                    // A check that completes at once is emitted here, and emitPreconditionResult
                    // moves the label on to 2 or 3.
                    return emitPreconditionResult(flowCollector, outcome, allowFallback)
                } catch (e: Exception) {
                    e
                }
            }
            1 -> {
                flowCollector = collector as Collector
                // emitPreconditionResult runs inside this try, so an exception thrown while
                // emitting is caught too, and then goes through the same logging and failure
                // emission below.
                error = try {
                    throwOnFailure(result)
                    return emitPreconditionResult(flowCollector, (result as Outcome).value, allowFallback)
                } catch (e: Exception) {
                    e
                }
            }
            // Labels 2 and 3 resume after a failure or a boolean has been emitted. Only the
            // completion result is checked.
            2, 3 -> {
                flowCollector = collector as Collector
                error = try {
                    throwOnFailure(result)
                    return NoValue
                } catch (e: Exception) {
                    e
                }
            }
            // Label 4 resumes after the failure itself has been emitted.
            4 -> {
                throwOnFailure(result)
                return NoValue
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        Log.d("IONGeolocationController", "Error getting pre-conditions for watch: " + error.message)
        // The Job in the coroutine context decides whether the error is still reported. With no
        // Job in the context, the error is always emitted.
        val job = context!!.get(Job.Key) as Job?
        // Once the job is no longer active, nothing is emitted anymore
        if (job != null && !job.isActive()) {
            // A CancellationException on a job that is no longer active is rethrown. Any other
            // error is dropped after the log line.
            if (error is CancellationException) throw error
            return NoValue
        }

        val failure = Failure(error)
        // Label 4 only checks the result of the emit, so the collector is not kept.
        collector = null
        label = 4
        if (flowCollector.emit(Outcome(failure), this) != suspended) return NoValue
        return suspended
    }

    /**
     * Chooses between emitting a Failure and emitting a Boolean from the outcome of the check. It
     * sets label 2 or 3 first, so that an emit that suspends resumes in the matching branch of
     * invokeCase2.
     */
    private fun emitPreconditionResult(flowCollector: Collector, outcome: Any?, allowFallback: Boolean): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        // A failure is emitted when no fallback is allowed or the failure forbids it;
        // otherwise true is emitted when the fallback is used
        if (outcome is Failure && (!allowFallback || Outcome.exceptionOf(outcome) is g4.LocationException)) {
            // For example, with allowFallback false any failure is emitted as a Failure. With
            // allowFallback true, only a failure caused by LocationException is.
            val cause = Outcome.exceptionOf(outcome)
            // A failure without a cause is still emitted, as a NullPointerException.
            val failure = Failure(cause ?: NullPointerException())
            val emitted = Outcome(failure)
            collector = flowCollector
            label = 2
            if (flowCollector.emit(emitted, this) == suspended) return suspended
            return NoValue
        }
        // Worked cases: a success emits false; a failure with allowFallback true and a cause other
        // than LocationException emits true.
        val usesFallback = outcome is Failure && allowFallback
        val emitted = Outcome(usesFallback)
        collector = flowCollector
        label = 3
        if (flowCollector.emit(emitted, this) == suspended) return suspended
        return NoValue
    }

    /**
     * Label 0 finds the file of the recorded video. It then either copies the file to persistent
     * storage or records its cache name, and hands it to processVideo. Label 1 is the resume after
     * processVideo suspends. The failures this method checks are reported to the IonCameraFlow as
     * CameraError values through onError, not thrown.
     */
    private fun invokeCase3(result: Any?): Any? {
        val flow = input as IonCameraFlow
        val settings = target as x3.VideoSettings
        val suspended = SuspendMarker.COROUTINE_SUSPENDED

        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throwOnFailure(result)
            return NoValue
        }

        throwOnFailure(result)
        val manager = collector as w3.VideoManager
        val activity = flow.activity
        val videoUri = (source as ObjectHolder).value as Uri?
        val saveToGallery = settings.saveToGallery()
        val persistFile = settings.persistFile()
        val includeMetadata = settings.includeMetadata()
        // onSuccess is only handed to processVideo. This method itself invokes only onError.
        val onSuccess = m1.FlowCallback(flow, 6)
        val onError = m1.FlowCallback(flow, 7)
        // The label is set before any work, so a resume after processVideo suspends lands in the
        // label 1 branch and finishes. Every error path below reports through onError and returns
        // without suspending.
        label = 1
        val fileHelper = manager.fileHelper

        // A uri without a path is a capture failure, not a path failure.
        if (videoUri == null || videoUri.path == null) {
            onError.invoke(x3.CameraError.CAPTURE_VIDEO_ERROR)
            return NoValue
        }

        // The flag stays true only on the gallery branch and is passed to processVideo.
        var fromGallery = true
        var path: String?
        if (saveToGallery) {
            // The FileHelper lookup comes first. A content query for the _data column is tried
            // only when that lookup finds no path.
            path = fileHelper.getPathFromUri(activity, videoUri)
            if (path == null) {
                val cursor = activity.applicationContext.contentResolver
                    .query(videoUri, arrayOf("_data"), null, null, null)
                // The cursor is closed by use. A null cursor or an empty result leaves path null,
                // which becomes MEDIA_PATH_ERROR. A missing _data column throws.
                path = cursor?.use { query ->
                    val columnIndex = query.getColumnIndexOrThrow("_data")
                    if (query.moveToFirst()) query.getString(columnIndex) else null
                }
            }
        } else {
            // A video that is not saved to the gallery lives in the cache directory
            val uriPath = videoUri.path
            // The cache file takes the last piece of the uri path split on /. For example, the
            // path /x/clip.mp4 gives clip.mp4 under cacheDir.
            val fileName = if (uriPath == null) "" else (d5.Strings.split(uriPath, arrayOf("/")).lastOrNull() ?: "")
            path = File(activity.cacheDir.absolutePath, fileName).absolutePath
            if (path.isEmpty()) {
                onError.invoke(x3.CameraError.CAPTURE_VIDEO_ERROR)
                return NoValue
            }
            fromGallery = false
        }

        // Only the gallery branch can reach this with a null path, when both of its lookups fail.
        if (path == null || path.isEmpty()) {
            onError.invoke(x3.CameraError.MEDIA_PATH_ERROR)
            return NoValue
        }

        val file = File(path)
        // The file is checked before any copy or processing, so a path that names no file is
        // reported as MEDIA_PATH_ERROR.
        if (!file.exists()) {
            onError.invoke(x3.CameraError.MEDIA_PATH_ERROR)
            return NoValue
        }

        // Persisting continues with the path of the copy. Otherwise the cache path is kept, and
        // its file name is stored as both key and value in the CachedVideosStore preferences.
        if (persistFile) {
            // A copy that fails is logged and reported as CAPTURE_VIDEO_ERROR. On success the
            // copy's path replaces the original from here on.
            val persistentFile: File? = try {
                // The copy keeps the name of the source file. use closes both streams, even when
                // copyTo throws.
                val copy = FileHelper.createPersistentFile(activity, file.name)
                FileInputStream(file).use { inputStream ->
                    FileOutputStream(copy).use { outputStream -> f2.StreamUtils.copyTo(inputStream, outputStream) }
                }
                copy
            } catch (exception: Exception) {
                Log.e("IONCAMRFileHelper", "Failed to copy file to persistent storage: " + exception.message)
                null
            }

            if (persistentFile == null) {
                onError.invoke(x3.CameraError.CAPTURE_VIDEO_ERROR)
                return NoValue
            }
            path = persistentFile.absolutePath
        } else {
            // Remember the cached video by its file name
            val fileName = d5.Strings.split(path, arrayOf("/")).last()
            // apply() writes asynchronously and reports no failure.
            activity.getSharedPreferences("CachedVideosStore", Context.MODE_PRIVATE).edit()
                .putString(fileName, fileName).apply()
        }

        // processVideo receives the final path, which is the copy's path when the file was
        // persisted, together with the original uri and both callbacks. this is passed so that a
        // suspension resumes at label 1.
        val processed = manager.mediaProcessor.processVideo(
            activity,
            path,
            videoUri,
            includeMetadata,
            fromGallery,
            onSuccess,
            onError,
            this
        )
        if (processed == suspended) return suspended
        return NoValue
    }
}
