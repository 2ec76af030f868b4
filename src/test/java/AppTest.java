/*
 * Runs App end to end against the configured database, typing lines from a queue and counting
 * phrases in the captured output. preparar builds the schema and a fresh company and user whose
 * unique login keeps runs apart. Tests run in name order, so loginEMenu sees no monitored servers
 * before primeiroEContinuarMonitoramento adds some. Each test starts App.main on its own thread
 * and checks that it ends.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import banco.Conexao;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/** Runs App as at a terminal: each read of System.in gives one typed line, System.out is the screen. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class AppTest {

    /**
     * Lines waiting to be typed; a read blocks until one is queued, so a test can feed more input
     * while App keeps running.
     */
    private static final BlockingQueue<String> teclado = new LinkedBlockingQueue<>();
    /**
     * Collects everything App prints during a run; iniciar clears it at the start of each run.
     */
    private static final ByteArrayOutputStream tela = new ByteArrayOutputStream();
    private static final JdbcTemplate banco = new Conexao().getConexaoDoBanco();
    /**
     * The nanoTime suffix makes the company name and login unique per run, so rows left by earlier
     * runs never match.
     */
    private static final String login = "teste" + System.nanoTime();
    private static int fkEmpresa;

    @BeforeAll
    static void preparar() {
        new Conexao().criarBancoLocal();
        // The company is named after the login, so the header line can be matched exactly.
        fkEmpresa = inserir("INSERT INTO empresa (nomeEmpresa) VALUES (?)", login);
        // The role is inserted inline and its key passed as fkCargo.
        inserir("INSERT INTO usuario (nomeUsuario, login, senha, fkEmpresa, fkCargo) VALUES ('Ana', ?, '123', ?, ?)",
                login, fkEmpresa, inserir("INSERT INTO cargo (nomeCargo) VALUES ('Analista')"));
        System.setIn(new InputStream() {
            public int read() {
                // Only the block-read overload delivers lines; a single-byte read throws.
                throw new UnsupportedOperationException();
            }

            public int read(byte[] destino, int inicio, int tamanho) {
                byte[] linha;
                try {
                    // Blocks until a line is queued and returns it with a newline, one line per
                    // read; an interrupt reports end of stream.
                    linha = (teclado.take() + "\n").getBytes();
                } catch (InterruptedException e) {
                    return -1;
                }
                // Copies the whole line without checking tamanho, so each line must fit the
                // caller's buffer.
                System.arraycopy(linha, 0, destino, inicio, linha.length);
                return linha.length;
            }
        });
        // Autoflush makes each print reach tela at once, so polling sees it.
        System.setOut(new PrintStream(tela, true, StandardCharsets.UTF_8));
    }

    @Test
    void loginEMenu() throws InterruptedException {
        // Two failed logins, each followed by S to try again, then the real login and three menu
        // choices, so the header appears three times and only 0 is rejected.
        executar("x", "y", "S", "", "", "S", login, "123", "0", "2", "3");
        assertEquals(2, vezes("Credenciais inválidas"));
        assertEquals(3, vezes("Usuário: Ana  |  Analista  | Empresa: " + login));
        assertEquals(1, vezes("Opção inválida"));
        assertEquals(1, vezes("Sem servidores monitorados..."));
        assertEquals(1, vezes("Encerrado."));
        // Answering N after a failed login ends the program with a goodbye.
        executar("x", "y", "N");
        assertEquals(1, vezes("Até mais!"));
        // Any answer other than S or N ends the program too.
        executar("x", "y", "talvez");
        assertEquals(1, vezes("Entrada inválida.\nEncerrando o programa...\nAté mais!"));
    }

    @Test
    void primeiroEContinuarMonitoramento() throws InterruptedException {
        String sql = "INSERT INTO servidor (nomeServidor, fkEmpresa) VALUES (?, ?)";
        int servidor = inserir(sql, "Servidor 1", fkEmpresa);
        int outroServidor = inserir(sql, "Servidor 2", fkEmpresa);
        // A company id a million away gives a server that must be neither listed nor accepted.
        int servidorDeOutraEmpresa = inserir(sql, "Servidor B", fkEmpresa + 1000000);
        // Every reading is at or above the third quartile of -2..-1, so the level is Crítico.
        int[] tipoDaMetrica = {0, 1, 2, 3, 3, 4};
        for (int metrica = 1; metrica <= 5; metrica++) {
            banco.update("INSERT INTO alerta (min, max, fkServidor, fkTipoComponente, fkMetrica) VALUES (-2, -1, ?, ?, ?)",
                    servidor, tipoDaMetrica[metrica], metrica);
        }
        // App keeps capturing after this input, so it stays alive while the test checks the
        // database and queues more lines.
        Thread app = iniciar(login, "123", "1", "" + servidorDeOutraEmpresa, "" + servidor, "0", "1");
        esperar(1);
        String lista = tela.toString(StandardCharsets.UTF_8);
        assertTrue(lista.contains("Servidor 1") && lista.contains("Servidor 2") && !lista.contains("Servidor B"));
        assertEquals(1, vezes("Id inválido"));
        // Joins each description or reading to its component so that only this server's rows are
        // counted.
        String doServidor = " c JOIN componente ON idComponente = c.fkComponente WHERE fkServidor = " + servidor;
        assertEquals(4, contar("SELECT COUNT(DISTINCT fkComponente) FROM descricaoComponente" + doServidor));
        assertEquals(5, contar("SELECT COUNT(DISTINCT fkMetrica) FROM registroComponente" + doServidor));
        assertEquals(List.of("Crítico"), banco.queryForList(
                "SELECT nivel FROM historicoAlerta WHERE fkServidor = " + servidor, String.class));
        // The row is found only once definirSO has stored an operating system, and queryForObject
        // throws if no row matches.
        String tempoDeUso = "SELECT tempoDeUso FROM servidor WHERE sistemaOperacional > '' AND idServidor = " + servidor;
        long primeiroTempo = contar(tempoDeUso);
        // Two seconds later the stored uptime must have grown, which shows it is rewritten while
        // capturing.
        Thread.sleep(2000);
        assertTrue(contar(tempoDeUso) > primeiroTempo);

        teclado.addAll(List.of("x", "C", "2", "" + outroServidor, "" + servidor, "1"));
        esperar(2);
        assertEquals(1, vezes("Servidor inválido"));
        teclado.addAll(List.of("C", "1", "" + outroServidor, "1"));
        esperar(3);
        teclado.addAll(List.of("C", "1", "3"));
        // Waits at most 30 seconds for App to end after the final choices.
        app.join(30000);
        assertFalse(app.isAlive());
        assertEquals(1, vezes("Sem servidores novos..."));
    }

    private static Thread iniciar(String... linhas) {
        tela.reset();
        teclado.addAll(List.of(linhas));
        Thread app = new Thread(() -> App.main(null));
        app.start();
        return app;
    }

    private static void executar(String... linhas) throws InterruptedException {
        Thread app = iniciar(linhas);
        app.join(10000);
        assertFalse(app.isAlive());
    }

    /** Waits for the captures to have run the given number of times, and their alert level to be stored. */
    private static void esperar(int capturas) throws InterruptedException {
        // Polls every 100 ms, for up to 60 seconds, until the disk line has been printed the
        // expected number of times.
        for (int espera = 0; vezes("Disco capturado.") < capturas && espera < 600; espera++) {
            Thread.sleep(100);
        }
        // Then waits two more seconds so the alert level is stored, and the exact count checks
        // that no further capture has started.
        Thread.sleep(2000);
        assertEquals(capturas, vezes("Disco capturado."));
    }

    private static int vezes(String texto) {
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts the occurrences:
        // "a x b x" split on "x" gives 3 pieces and 2 occurrences; quote makes the text literal.
        return tela.toString(StandardCharsets.UTF_8).split(Pattern.quote(texto), -1).length - 1;
    }

    private static long contar(String sql) {
        return banco.queryForObject(sql, Long.class);
    }

    private static int inserir(String sql, Object... valores) {
        GeneratedKeyHolder chave = new GeneratedKeyHolder();
        banco.update(conexao -> {
            // RETURN_GENERATED_KEYS lets the key holder receive the new row's key, which becomes
            // the return value.
            var comando = conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            new ArgumentPreparedStatementSetter(valores).setValues(comando);
            return comando;
        }, chave);
        return chave.getKey().intValue();
    }
}
