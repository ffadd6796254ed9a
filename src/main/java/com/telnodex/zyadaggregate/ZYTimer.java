package com.telnodex.zyadaggregate;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ZYTimer {

	private TimerTask _task;
	private Timer _timer;
	private long _preFireDate;
	private long _pauseDate;

	public ZYTimer() {
		super();
	}

	public void pause() {
		if (_timer == null) {
			return;
		}
		_timer.cancel();
		_timer = null;
		_task.cancel();
		_pauseDate = new Date().getTime();
	}

	public void resume() {
		if (_timer != null) {
			return;
		}
		_timer = new Timer(false);
		// Remaining delay at the time of pause; if it had already passed, wait 30 seconds instead
		long remainingMillis = _preFireDate - _pauseDate;
		if (remainingMillis < 0) {
			_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Calls the stored task directly, so the cancel() it got at pause does not
					// stop it here.
					_task.run();
				}
			}, 30 * 1000);
			_preFireDate = new Date().getTime() + 30 * 1000;
		} else {
			_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					_task.run();
				}
			}, remainingMillis);
			// Same as now plus remainingMillis: due at 10 s, paused at 4 s, it fires 6 s after resume.
			_preFireDate = new Date().getTime() + _preFireDate - _pauseDate;
		}
	}

	public void schedule(TimerTask task, long delayMillis) {
		// Ignored while running; after pause the field is null, so a new task replaces the paused
		// one.
		if (_timer != null) {
			return;
		}
		_task = task;
		_timer = new Timer(false);
		_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				_task.run();
			}
		}, delayMillis);
		_preFireDate = new Date().getTime() + delayMillis;
	}

	public void cancel() {
		if (_timer == null) {
			return;
		}
		_timer.cancel();
		_timer = null;
		_preFireDate = 0L;
		_pauseDate = 0L;
		_task = null;
	}

}
