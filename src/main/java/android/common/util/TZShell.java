package android.common.util;

import ouzd.io.TZStream;
import ouzd.system.TZMemory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

@SuppressWarnings({"unused"})
public final class TZShell {

    private static final String LINE_SEP = System.getProperty("line.separator");

    private TZShell() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 执行命令并获取返回结果
     *
     * @param command 命令数组
     *
     * @return 执行结果
     */
    public static ArrayList<String> execCmd(String[] command) {
        ArrayList<String> result = new ArrayList<>();
        // Under low memory no process is started, and the list holds one placeholder line in place
        // of output.
        if (TZMemory.isLowMemory()) {
            String s = new String("unknown(low memory)");
            result.add(s);
            return result;
        }

        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        String line;

        try {
            // Standard error is drained on its own thread while standard output is read to its
            // end, so neither pipe can fill and block the process; all error lines still come
            // after all output lines in the one list.
            Process process = Runtime.getRuntime().exec(command);
            ByteArrayOutputStream errorBytes = new ByteArrayOutputStream();
            FutureTask<Void> errorPump = new FutureTask<>(() -> TZStream.copy(process.getErrorStream(), errorBytes), null);
            new Thread(errorPump).start();
            /* get command result */
            successReader = new TZStream().bufferedReader(process.getInputStream());
            while ((line = successReader.readLine()) != null) {
                result.add(line);
            }
            errorPump.get();
            errorReader = new TZStream().bufferedReader(new ByteArrayInputStream(errorBytes.toByteArray()));
            while ((line = errorReader.readLine()) != null) {
                result.add(line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the caller gets null, not a partial list.
            return null;

        } finally {
            TZStream.close(successReader);
            TZStream.close(errorReader);
        }

        return result;
    }

    /**
     * 执行命令并获取返回结果
     */
    public static CommandResult execCmd(final String command, final boolean isRoot) {
        // A single command string is sent to the shell as one line; a null command is skipped and
        // only "exit" is run.
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * 执行命令并获取返回结果
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot) {
        // A null list becomes a null array, which returns result -1 with empty messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 执行命令并获取返回结果
     */
    public static CommandResult execCmd(final String[] commands, final boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * 执行命令并获取返回结果
     */
    public static CommandResult execCmd(final String command, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行命令并获取返回结果
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * 执行命令并获取返回结果
     */
    public static CommandResult execCmd(final String[] commands, final boolean isRoot, final boolean isNeedResultMsg) {
        // -1 is what callers get when the commands are empty or the shell cannot be started or
        // waited on, since the catch below leaves it unchanged.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, "", "");
        }
        Process process = null;
        BufferedReader successFromProcess = null;
        BufferedReader errorFromProcess = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an array holding only nulls still starts a shell
                // and runs just "exit".
                if (command == null) continue;

                // Each command is written as bytes followed by the platform line separator, so the
                // shell reads one command per line.
                os.write(command.getBytes());
                os.writeBytes(LINE_SEP);
                os.flush();
            }
            os.writeBytes("exit" + LINE_SEP);
            os.flush();

            // Standard error is drained on its own thread while standard output is read, so a
            // shell that fills the error pipe before it closes its output cannot block.
            ByteArrayOutputStream errorBytes = new ByteArrayOutputStream();
            InputStream errorStream = process.getErrorStream();
            FutureTask<Void> errorPump = new FutureTask<>(() -> TZStream.copy(errorStream, errorBytes), null);
            new Thread(errorPump).start();
            // When results are not wanted the builders stay null, and the result below turns them
            // into empty strings, never null.
            if (isNeedResultMsg) {
                // get command result
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successFromProcess = new TZStream().bufferedReaderUtf8(process.getInputStream());
                String line;
                // The first line is appended with no separator and every later line gets one
                // before it, so the text has no trailing separator; with no output it stays empty.
                if ((line = successFromProcess.readLine()) != null) {
                    successMsg.append(line);
                    while ((line = successFromProcess.readLine()) != null) {
                        successMsg.append(LINE_SEP).append(line);
                    }
                }
                errorPump.get();
                errorFromProcess = new TZStream().bufferedReaderUtf8(new ByteArrayInputStream(errorBytes.toByteArray()));
                if ((line = errorFromProcess.readLine()) != null) {
                    errorMsg.append(line);
                    while ((line = errorFromProcess.readLine()) != null) {
                        errorMsg.append(LINE_SEP).append(line);
                    }
                }
            } else {
                // Output that is not wanted is still read to its end, so it cannot fill the pipe.
                TZStream.copy(process.getInputStream(), new ByteArrayOutputStream());
                errorPump.get();
            }

            // Blocks until the shell exits; "exit" was written last so the shell ends once every
            // command has run. The output is read above, before this wait, so output that fills
            // the pipe buffer does not keep the shell from exiting.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TZStream.close(os);
            TZStream.close(successFromProcess);
            TZStream.close(errorFromProcess);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result
                                 , successMsg == null ? "" : successMsg.toString()
                                 , errorMsg == null ? "" : errorMsg.toString()
        );
    }

    /**
     * 返回的命令结果
     */
    public static class CommandResult {

        public int    result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "result: " + result + "\nsuccessMsg: " + successMsg + "\nerrorMsg: " + errorMsg;
        }
    }

}
