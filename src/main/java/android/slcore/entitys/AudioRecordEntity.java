/*
 * Settings for an audio recording: the host activity, length limits in seconds, the output
 * location and format, and prompt, theme and button styling.
 */
package android.slcore.entitys;

import android.app.Activity;
import android.slcore.enums.MediaFormatEnum;
import android.widget.Button;

import java.io.File;

public class AudioRecordEntity {
	// 当前的activity
	public Activity CurrActivity = null;
	// 录音时长限制 单位：s
	public double MaxTime = 0;
	// 录音时长，单位：s
	public double MinTime = 0.5;
	// 录音存放路径
	public String AudioDir = "";
	// 录音文件名称
	public String AudioFileName = "";
	// 录音
	public int RecordingVoicePromptResId = 0;
	// 媒体文件格式
	public MediaFormatEnum MediaFormat = MediaFormatEnum.AMR_NB;
	// 在录音的文件
	public File CurrRecordFile = null;
	// 样式
	public int WinTheme = 0;
	// 浮动窗口背景
	public int HintPanelBg = 0;
	// 音量图片
	public Integer[] VolumeImages = new Integer[0];

	/**
	 * The button that starts recording, whose color switches between ButtonDownColor and
	 * ButtonUpColor.
	 */
	public Button ToggleButton = null;

	public int ButtonDownColor = 0;

	public int ButtonUpColor = 0;
}
