/*
 * A console program that logs a user in and then loops over a three-option menu, letting them pick
 * one of their company's servers and start periodic capture of its component readings. The
 * logged-in user's company id is kept in a static field and passed to every server and
 * alert-history query. Both monitoring options end in monitorar. It schedules two tasks on one
 * Timer: one saves component records and an overall alert level at the chosen interval, and the
 * other updates the server's usage time every second. Both run until the user types C.
 */
import banco.Conexao;

import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import negocio.alerta.Alerta;
import negocio.alerta.HistoricoAlerta;
import negocio.alerta.NivelAlertaEnum;
import negocio.componente.Componente;
import negocio.componente.registroComponente.RegistroComponente;
import negocio.servidor.Servidor;
import negocio.usuario.Usuario;

import services.AlertaService;
import services.ComponenteService;
import services.DescricaoComponenteService;
import services.HistoricoAlertaService;
import services.RegistroComponenteService;
import services.ServidorService;
import services.UsuarioService;

import util.AlertaQuartis;

public class App {

    /**
     * Used only with nextLine, for login, retry answers and the cancel command.
     */
    private static Scanner entradaTexto = new Scanner(System.in);
    /**
     * Used only with nextInt, for menu options, server ids and the capture interval.
     */
    private static Scanner entradaNumerica = new Scanner(System.in);
    /**
     * Null until a login succeeds. It then holds the user's company id, which scopes server
     * listings, server lookup and saved alert history.
     */
    private static Integer fkEmpresa = null;

    public static void main(String[] args) {
        Usuario usuarioLogado = login();
        // login returns a user with a null id when the user stops retrying. In that case the
        // program just says goodbye and ends.
        if (usuarioLogado.getIdUsuario() == null) {
            System.out.println("Até mais!");
        } else {
            fkEmpresa = usuarioLogado.getFkEmpresa();
            
            Integer opcao  = null;
            
            // The loop repeats while the option is below 3. Choosing 3 ends it, and so does any
            // value above 3 after "Opção inválida" is printed. Zero or negative values print the
            // same message and show the menu again.
            do {
                exibirMenu(usuarioLogado);
                opcao = entradaNumerica.nextInt();
                menu(opcao);
            } while (opcao < 3);

        }

    }

    // login
    private static Usuario login() {
        // Asks for login and password until the service accepts them, the user answers N, or the
        // user answers anything other than S or N. It returns the last user the service gave back,
        // so the caller must check the id.
        UsuarioService usuarioService = new UsuarioService();
        
        String titulo =
                "                                                   .::.                                   \n"
                + "                                                   .::.   .:.                             \n"
                + "                                                          :::                             \n"
                + " .:::::::.:::::::.     .:::::::.     .::::::::.    .::.   :::::::.   :::::::   .:::::::.  \n"
                + ":::.   .:::    :::    :::     :::   .:::    .::.   .::.   :::       :::       :::.    :::.\n"
                + ":::     ::.    .::   :::.     .::.  .:::     :::   .::.   :::       :::      .::.      :::\n"
                + ":::     ::.    .::   .::.     .::.  .:::     :::   .::.   :::       :::      .:::      :::\n"
                + ":::     ::.    .::    :::.   .:::   .:::     :::   .::.   :::.      :::       :::.    ::: \n"
                + ".::     ::.    .::     .:::::::.     :::     :::   .::.    .:::::   .::        ..::::::.  \n";

        System.out.println(titulo);
        System.out.println("Bem vindo ao Monitro!");
        Boolean continuarTentativa = true;

        Boolean credenciaisCorretas = false;
        Usuario usuarioLogin;

        do {
            System.out.println("\nEntre com suas credenciais:");
            System.out.print("Login: ");
            String login = entradaTexto.nextLine();
            System.out.print("Senha: ");
            String senha = entradaTexto.nextLine();

            // A null id on the returned user is what marks rejected credentials here.
            usuarioLogin = usuarioService.login(new Usuario(login, senha));

            if (usuarioLogin.getIdUsuario() == null) {
                credenciaisCorretas = false;
            } else {
                credenciaisCorretas = true;
                fkEmpresa = usuarioLogin.getFkEmpresa();
            }

            if (credenciaisCorretas) {
                System.out.println("\n\n\n\nBem vindo ao sistema desktop do Monitro!");
                continuarTentativa = false;
            } else {
                System.out.println("Credenciais inválidas");
                System.out.print("Tentar novamente? (S/N): ");
                // Upper-casing lets "s" and "n" count as S and N. An empty line is neither, so it
                // ends the attempts.
                String decisao = entradaTexto.nextLine().toUpperCase();
                if (decisao.equals("N")) {
                    continuarTentativa = false;
                } else if (!decisao.equals("S")) {
                    System.out.println("Entrada inválida.");
                    System.out.println("Encerrando o programa...");
                    continuarTentativa = false;
                } else {
                    continuarTentativa = true;
                }

            }
        } while (continuarTentativa);
        return usuarioLogin;
    }

    
    
    // menu
    
    

    private static void exibirMenu(Usuario usuarioLogado) {
        // Requires the logged-in user to carry a role and a company; a null from getCargo or
        // getEmpresa would throw NullPointerException.
        String cabecalhoMenu = " Usuário: %s  |  %s  | Empresa: %s  "
                .formatted(usuarioLogado.getNomeUsuario(), usuarioLogado.getCargo().getNomeCargo(), usuarioLogado.getEmpresa().getNomeEmpresa());

        // The border is sized from the header so both print with the same width.
        String linhaMenu = geraLinhaMenu(cabecalhoMenu);

        // The text block ends in a newline after the prompt, so print leaves the cursor on the
        // next line.
        String menu = """
                      %s
                      %s
                      %s
                      1 - Primeiro monitoramento
                      2 - Continuar monitoramento
                      3 - Sair
                      %s
                      Escolha a opção:
                      """.formatted(linhaMenu, cabecalhoMenu, linhaMenu, linhaMenu);

        System.out.print(menu);
    }

    /**
     * Builds "+" plus one dash per header character plus "+". A 10-character header gives a
     * 12-character line.
     */
    private static String geraLinhaMenu(String cabecalhoMenu) {
        String linha = "+";
        for (int i = 0; i < cabecalhoMenu.length(); i++) {
            linha += "-";
        }
        linha += "+";
        return linha;
    }

    /**
     * Only performs the chosen action; whether the menu shows again is decided by the loop in
     * main.
     */
    private static void menu(Integer opcao) {
        switch (opcao) {
            case 1:
                primeiroMonitoramento();
                break;
            case 2:
                continuarMonitoramento();
                break;
            case 3:
                System.out.println("Encerrado.");
                break;
            default:
                System.out.println("Opção inválida");
        }
    }

    
    
    // primeiro monitoramento
    
    
    
    private static void primeiroMonitoramento() {
        
        // Runs before any server query each time option 1 is chosen.
        new Conexao().criarBancoLocal();
        
        ServidorService servidorService = new ServidorService();

        // An empty result prints a notice and returns straight to the menu without asking for an
        // id.
        List<Servidor> servidoresAindaNaoMonitorados = servidorService.servidoresNaoMonitoradosPorEmpresa(fkEmpresa);
        Boolean idExiste = false;
        Integer idServidorEscolhido = null;
        if (servidoresAindaNaoMonitorados.isEmpty()) {
            System.out.println("Sem servidores novos...");
        } else {

            // Shows the list again and asks again until the typed id belongs to one of the listed
            // servers.
            do {
                String cabecalho = "Servidores ainda não monitorados: ";
                String linha = geraLinhaMenu(cabecalho);
                System.out.println(linha);
                System.out.println(cabecalho);
                System.out.println(linha);

                for (Servidor servidor : servidoresAindaNaoMonitorados) {
                    System.out.println(servidor);
                    System.out.println(linha);
                }

                System.out.println("Escolha o ID do servidor para iniciar o monitoramento:");
                idServidorEscolhido = entradaNumerica.nextInt();

                // The check uses only the company's unmonitored list, so ids outside it are
                // rejected even if they exist.
                idExiste = Servidor.verificaIdEmListaDeServidores(servidoresAindaNaoMonitorados, idServidorEscolhido);

                if (!idExiste) {
                    System.out.println("Id inválido");
                }
            } while (!idExiste);

            System.out.println("Iremos realizar uma varredura de seus componentes.");
            System.out.println("Cadastrando as descrições dos componentes...");

            Servidor servidorNovoMonitoramento = new Servidor();
            servidorNovoMonitoramento.setIdServidor(idServidorEscolhido);
            // The local object holds only the id. It is replaced by whatever the setup call
            // returns, and that result is what gets monitored.
            servidorNovoMonitoramento = servidorService.setupPrimeiroMonitoramentoDoServidor(servidorNovoMonitoramento);

            monitorar(servidorNovoMonitoramento);

        }

    }

    
    
    // continuar monitoramento
    
    
    
    private static void continuarMonitoramento() {

        // continuar becomes false only when a valid server is found, so the loop ends only on a
        // valid choice or through the early return below.
        Boolean servidorValido = false;
        Boolean continuar = true;
        Servidor servidorMonitoramento = new Servidor();

        do {

            String cabecalho = "Servidores já monitorados: ";
            String linha = geraLinhaMenu(cabecalho);
            System.out.println(linha);
            System.out.println(cabecalho);
            System.out.println(linha);

            // Fetched again on every attempt, so each retry shows the current list.
            List<Servidor> servidoresJaMonitorados = new ServidorService().servidoresJaMonitoradosPelaEmpresa(fkEmpresa);
            // With no monitored servers, no id is valid, so control returns to the menu.
            if (servidoresJaMonitorados.isEmpty()) {
                System.out.println("Sem servidores monitorados...");
                return;
            }

            for (Servidor servidor : servidoresJaMonitorados) {
                System.out.println(servidor);
                System.out.println(linha);
            }

            System.out.print("Digite o id do servidor que deseja continuar o monitoramento: ");
            Integer id = entradaNumerica.nextInt();

            ServidorService servidorService = new ServidorService();
            // Reset on every attempt so a server loaded by an earlier attempt cannot make this one
            // count as valid.
            servidorMonitoramento = new Servidor();
            for (Servidor servidorValidacao : servidoresJaMonitorados) {

                // A matching id triggers a lookup restricted to the user's company. A lookup
                // result with a null id still leaves the choice invalid.
                if (servidorValidacao.getIdServidor().equals(id)) servidorMonitoramento = servidorService.obterServidorDaEmpresaPeloId(id, fkEmpresa);
                // This is recomputed for every element, but once a match loads a server with an id
                // it stays true.
                servidorValido = servidorMonitoramento.getIdServidor() != null;

            } 

            if (!servidorValido) {
                System.out.println("Servidor inválido");
            } else {
                continuar = false;
            }
        } while (!servidorValido && continuar);

        
        // Components and then each component's descriptions are loaded before monitorar, which
        // reads them through getComponentes.
        List<Componente> componentesDoServidor = new ComponenteService().obterComponentePeloServidor(servidorMonitoramento.getIdServidor());
        servidorMonitoramento.setComponentes(componentesDoServidor);
        
        for (Componente componente : servidorMonitoramento.getComponentes()) {
            componente.setListaDescricaoComponente(new DescricaoComponenteService().obterDescricoesDoComponente(componente));
        }
                
        monitorar(servidorMonitoramento);
        
    }

    
    
    // monitorar
    
    
    
    public static void monitorar(Servidor servidorMonitoramento) {
        // The operating system is set on the server before anything is scheduled.
        new ServidorService().definirSO(servidorMonitoramento);
        AlertaService alertaService = new AlertaService();
        HistoricoAlertaService historicoAlertaService = new HistoricoAlertaService();
        System.out.println("Insira o intervalo de captura desejado em minutos:");
        Integer minutos = entradaNumerica.nextInt();
        // Zero and negative values are rejected and read again until a positive number is given.
        while (minutos <= 0) {
            System.out.println("Intervalo inválido");
            minutos = entradaNumerica.nextInt();
        }
        // Minutes become seconds here and milliseconds when scheduling. For example, 5 gives 300
        // and then 300000 ms.
        minutos *= 60;

        System.out.println("Monitoramento iniciado...");

        
        // serviços de acesso ao banco de dados utilizados durante o loop
        RegistroComponenteService registroComponenteService = new RegistroComponenteService();

        // alertas do servidor cadastrados no banco
        List<Alerta> alertas = alertaService.buscarAlertasPorServidor(servidorMonitoramento.getIdServidor());
        // The list and the alerts are read once here and reused by every run of the capture task.
        List<Componente> listaComponentes = servidorMonitoramento.getComponentes();
        
        // atualiza o tempo de uso do servidor a cada segundo
        TimerTask tempoUso = new TimerTask() {
            @Override
            public void run() {
                // A new service object is created on every one-second run.
                new ServidorService().atualizarTempoDeUso(servidorMonitoramento);
            }
        };

        // java.util.Timer runs all its tasks on one background thread, so a slow capture run
        // delays the usage-time updates scheduled here.
        Timer temporizador = new Timer();

        TimerTask monitoramento = new TimerTask() {

            @Override
            public void run() {
                
                
                // Verificar risco do servidor
                int qtdCritico = 0;
                // The counters are local to each run, so every capture classifies only that run's
                // records.
                int qtdMedia = 0;
                int qtdOk = 0;
                
                for (Componente componente : listaComponentes) {
                    Integer fkTipoComponente = componente.getFkTipoComponente();
                    // Each run asks the component for records of its own type id; these same
                    // records are classified and then saved.
                    List<RegistroComponente> registros = componente.obterRegistro(fkTipoComponente);
                    // Classifica cada registro conforme os limites do alerta correspondente
                    if (alertas.size() > 0) {
                        // Each record is matched to the server alert for its component type and
                        // metric, and it counts toward exactly one level.
                        for (RegistroComponente registroAtual : registros) {
                            
                            // alerta correspondente ao registro atual
                            Alerta alertaRegistroAtual = new Alerta().obterAlerta(alertas, fkTipoComponente,
                                    registroAtual.getFkMetrica());
                            // The level is worked out from the alert's min and max and the
                            // record's value.
                            AlertaQuartis quartis = new AlertaQuartis(alertaRegistroAtual.getMin(),
                                    alertaRegistroAtual.getMax());
                            NivelAlertaEnum nivelAlertaEnum = quartis.getNivelAlerta(registroAtual.getDado());
                            // The switch has no default, so a level other than these three adds to
                            // no counter.
                            switch (nivelAlertaEnum) {
                                case CRITICO:
                                    qtdCritico++;
                                    break;
                                case MEDIO:
                                    qtdMedia++;
                                    break;
                                case OK:
                                    qtdOk++;
                                    break;
                            }
                        }
                    }
                    
                    // For CPU and RAM only the first record is saved, so the list must not be
                    // empty. For network and disk every record is saved. Type ids outside 1 to 4
                    // are printed and saved under none of these cases.
                    switch (fkTipoComponente) {
                        case 1: // CPU
                            System.out.println("CPU capturada.");
                            registroComponenteService.cadastrarRegistro(registros.get(0));
                            break;
                        case 2: // RAM
                            System.out.println("RAM capturada.");
                            registroComponenteService.cadastrarRegistro(registros.get(0));
                            break;
                        case 3: // Rede
                            System.out.println("Interface de rede capturada.");
                            registroComponenteService.cadastrarRegistro(registros);
                            break;
                        case 4: // Disco
                            System.out.println("Disco capturado.");
                            registroComponenteService.cadastrarRegistro(registros);
                            break;
                    }
                }

                // History is written only when the server has alerts. Without them no record is
                // classified, and every count would stay zero.
                if (alertas.size() > 0) {
                    String nivel;
                    // A level wins only if its count is strictly greater than both others, and
                    // every tie falls to Ok. For example, 2 medium, 2 critical and 1 ok fails both
                    // tests because 2 > 2 is false, so the result is "Ok".
                    if (qtdMedia > qtdOk && qtdMedia > qtdCritico) {
                            nivel = "Médio";
                        } else if (qtdCritico > qtdOk && qtdCritico > qtdMedia) {
                            nivel = "Crítico";
                        } else {
                            nivel = "Ok";
                        }
                    
                    // A history entry is saved on every capture run, tagged with the server id and
                    // the user's company.
                    historicoAlertaService.cadastrarHistorico(new HistoricoAlerta(null, nivel, servidorMonitoramento.getIdServidor(), fkEmpresa));
                    
                    
                }
            }
        };

        // Both tasks start at once. The period is the interval in seconds times 1000L, and the
        // long literal makes the product a long.
        temporizador.schedule(monitoramento, 0, minutos * 1000L);
        // Usage time is updated every 1000 ms for as long as the Timer is alive.
        temporizador.schedule(tempoUso, 0, 1000);

        System.out.println("Digite e envie 'C' para cancelar:");
        // The main thread waits here while the Timer thread captures in the background.
        String interrupcao = entradaTexto.nextLine();

        // Only "C" or "c" cancels and returns to the menu. Any other input is read again.
        while (!interrupcao.equals("C") && !interrupcao.equals("c")) {
            interrupcao = entradaTexto.nextLine();
        }
        // Cancelling stops all future runs of both tasks, and a run already in progress finishes.
        // Control then returns to the menu loop.
        temporizador.cancel();
    }

}
