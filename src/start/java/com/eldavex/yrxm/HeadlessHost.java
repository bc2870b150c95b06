/*
 * The host that runs the PopStar game off Android, for the start example and the tests:
 * libGDX's headless backend with a stand-in for the renderer (GL20 answers every call and
 * draws nothing), a 480 x 800 screen, and preferences in a fresh folder of their own.
 */
package com.eldavex.yrxm;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class HeadlessHost {
	private final HeadlessApplication app;
	private final CountDownLatch created = new CountDownLatch(1);
	private final CountDownLatch disposed = new CountDownLatch(1);
	private volatile Throwable failure;

	/** Starts a new Game on the headless backend and returns once its create() has run. */
	public static HeadlessHost start() {
		HeadlessHost host = new HeadlessHost();
		host.await(host.created);
		return host;
	}

	private HeadlessHost() {
		final File preferences;
		try {
			preferences = Files.createTempDirectory("popstar-prefs").toFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		final Game game = new Game();
		ApplicationListener listener = new ApplicationListener() {
			@Override
			public void create() {
				Gdx.gl = Gdx.gl20 = renderer();
				Gdx.graphics = new MockGraphics() {
					@Override
					public int getWidth() {
						return Game.width;
					}

					@Override
					public int getHeight() {
						return Game.height;
					}

					@Override
					public int getBackBufferWidth() {
						return Game.width;
					}

					@Override
					public int getBackBufferHeight() {
						return Game.height;
					}
				};
				try {
					game.create();
					game.resize(Game.width, Game.height);
				} catch (Throwable t) {
					failure = t;
				}
				created.countDown();
			}

			@Override
			public void render() {
				game.render();
			}

			@Override
			public void resize(int width, int height) {
				game.resize(width, height);
			}

			@Override
			public void pause() {
				game.pause();
			}

			@Override
			public void resume() {
				game.resume();
			}

			@Override
			public void dispose() {
				game.dispose();
				disposed.countDown();
			}
		};
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 30;
		app = new HeadlessApplication(listener, config) {
			@Override
			public Preferences getPreferences(String name) {
				return new HeadlessPreferences(new HeadlessFileHandle(new File(preferences, name),
						com.badlogic.gdx.Files.FileType.Absolute));
			}
		};
	}

	/** Runs the code on the game's thread and waits for it; its failure is thrown here. */
	public void run(final Runnable code) {
		final CountDownLatch done = new CountDownLatch(1);
		app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					code.run();
				} catch (Throwable t) {
					failure = t;
				}
				done.countDown();
			}
		});
		await(done);
	}

	/** A tap at (x, y) of the 480 x 800 game space, y counted up from the bottom as the game does. */
	public void tap(final float x, final float y) {
		run(new Runnable() {
			@Override
			public void run() {
				Stage stage = Game.screen.getStage();
				int screenX = Math.round(x), screenY = Math.round(Game.height - y);
				stage.touchDown(screenX, screenY, 0, 0);
				stage.touchUp(screenX, screenY, 0, 0);
			}
		});
	}

	/** Ends the app: libGDX calls pause() and dispose(). */
	public void exit() {
		app.exit();
		await(disposed);
	}

	private void await(CountDownLatch latch) {
		try {
			if (!latch.await(20, TimeUnit.SECONDS)) {
				throw new IllegalStateException("the game did not answer in time");
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		Throwable t = failure;
		if (t != null) {
			failure = null;
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		}
	}

	/** The renderer stand-in: every GL call succeeds and nothing is drawn. */
	private static GL20 renderer() {
		final AtomicInteger ids = new AtomicInteger();
		return (GL20) Proxy.newProxyInstance(HeadlessHost.class.getClassLoader(),
				new Class<?>[] { GL20.class }, (proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
								|| pname == GL20.GL_VALIDATE_STATUS) {
							((IntBuffer) args[2]).put(0, GL20.GL_TRUE);
						}
						return null;
					}
					if (name.equals("glGetIntegerv")) {
						int pname = (Integer) args[0];
						((IntBuffer) args[1]).put(0, pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 16);
						return null;
					}
					if (name.equals("glCheckFramebufferStatus")) {
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					}
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						return ids.incrementAndGet();
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == float.class) {
						return 0f;
					}
					return type == String.class ? "" : null;
				});
	}
}
