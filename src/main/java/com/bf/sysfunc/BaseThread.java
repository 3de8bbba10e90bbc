/*
 * Keeps one TCP connection and queues its incoming bytes for the game loop. After CreatSocket
 * connects, StartService empties mBuffer and starts a thread that appends every chunk it reads
 * until the stream ends or a read fails. The game loop calls MainThreadRun to report the waiting
 * count to SysFunc.haveBytes, then takes bytes with Recv in arrival order. mBuffer is the only
 * state both threads use, so every access locks on it.
 */
package com.bf.sysfunc;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * The game server socket: a thread reads what the server sends into a buffer, which the game loop
 * drains through MainThreadRun and Recv.
 */
public class BaseThread implements Runnable {
	static final int CONNECT_TIMEOUT = 5000;

	String mHost;
	int mPort;
	Socket mSocket;
	final ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();

	public BaseThread(Activity activity, int type)
	{
	}

	public void setIPAndPort(String host, short port)
	{
		mHost = host;
		//端口以short传入，按无符号数还原
		mPort = port & 0xFFFF;
	}

	public boolean CreatSocket()
	{
		try
		{
			mSocket = new Socket();
			mSocket.connect(new InetSocketAddress(mHost, mPort), CONNECT_TIMEOUT);
			return true;
		}
		catch (IOException e)
		{
			Log.e("BaseThread", "connect " + mHost + ":" + mPort + " failed: " + e.getMessage());
			mSocket = null;
			return false;
		}
	}

	public void StartService()
	{
		synchronized (mBuffer)
		{
			mBuffer.reset();
		}
		new Thread(this, "BaseThread").start();
	}

	@Override
	public void run()
	{
		Socket socket = mSocket;
		byte[] buf = new byte[4096];
		try
		{
			InputStream in = socket.getInputStream();
			int n;
			while ((n = in.read(buf)) > 0)
			{
				synchronized (mBuffer)
				{
					mBuffer.write(buf, 0, n);
				}
			}
		}
		catch (IOException e)
		{
			Log.v("BaseThread", "read ended: " + e.getMessage());
		}
	}

	public void SendMsg(byte[] data)
	{
		if (mSocket == null || data == null)
			return;
		try
		{
			mSocket.getOutputStream().write(data);
			mSocket.getOutputStream().flush();
		}
		catch (IOException e)
		{
			Log.e("BaseThread", "send failed: " + e.getMessage());
		}
	}

	//取出最多n个字节，先到先取
	public byte[] Recv(int n)
	{
		synchronized (mBuffer)
		{
			byte[] all = mBuffer.toByteArray();
			// Keeps what lies past len by writing it back into the emptied buffer; with four bytes
			// buffered and n = 3, three are returned and one stays.
			int len = Math.min(n, all.length);
			mBuffer.reset();
			mBuffer.write(all, len, all.length - len);
			return Arrays.copyOf(all, len);
		}
	}

	//在游戏主循环中调用，通知底层有多少字节待取
	public void MainThreadRun()
	{
		int size;
		synchronized (mBuffer)
		{
			size = mBuffer.size();
		}
		if (size > 0)
		{
			SysFunc.haveBytes(size);
		}
	}

	public void StopService()
	{
		if (mSocket == null)
			return;
		try
		{
			mSocket.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		mSocket = null;
	}
}
