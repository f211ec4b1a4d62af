/*
 * Plays short answer sounds from app assets and warns when the media volume is low. playSound maps
 * the answer text to an asset name, prepares a new MediaPlayer synchronously and starts it. The
 * player is released when playback completes, or at once if the asset cannot be loaded.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.learncyrillic.R;

import java.io.IOException;

public class SoundPlayer
{
	
	/**
	 * Target of the completion listener, so each player is freed after playing once and never
	 * reused.
	 */
	private static void releasePlayer(MediaPlayer player) {
		player.reset();
		player.release();
	}
	
	public static void playSound(String answer, Context context)
	{

		MediaPlayer mediaPlayer = new MediaPlayer();
		AssetFileDescriptor sound;

		// The name is the answer's hash in hex; for example, a hash of 255 gives
		// sounds_folder/aff.mp3, and a negative hash gives eight hex digits.
		final String fileName = "sounds_folder/a" + Integer.toHexString(answer.hashCode()) + ".mp3";

		try
		{
			sound = context.getAssets().openFd(fileName);
			mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
			sound.close();
			// prepare blocks until the player is ready, so start below runs on a prepared player.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(SoundPlayer::releasePlayer);
		}

		catch (IOException | Resources.NotFoundException e)
		{
			String exception = fileName + " " + answer;
			FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException(exception));
			Toast.makeText(context, R.string.audio_resource_not_found, Toast.LENGTH_LONG).show();
			// No sound to play: the player is freed here, as the completion listener would.
			mediaPlayer.release();
			return;
		}

		mediaPlayer.start();

	}

	public static void checkVolume(Context context)
	{
		AudioManager myAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		int volume;

		if (myAudioManager != null)
		{
			volume = myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			// Warns at a stream volume of 5 or less; this is an absolute value, not scaled to the
			// stream's maximum.
			if (volume <= 5)
			{
				String messageVolume = context.getString(R.string.sube_el_volumen);
				LessonHost.showToast(messageVolume, context);
			}

		}
	}

}
